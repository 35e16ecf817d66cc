/*
 * Builds a photo collage from the image paths held by the base fragment. onCreate picks a layout
 * definition from the frame list sized to the number of images, optionally matching an "id"
 * argument. A one-shot global-layout listener waits until the collage container has a real size,
 * then calls setLayoutDef. setLayoutDef rebuilds one positioned view per frame, each showing
 * either a blurred static image or a touch image loaded through Glide plus a background bitmap
 * fetch. Clicking a touch image sets selectedFrame, which every changeImage variant targets.
 * setMargin and setRadius re-style the non-blur frames of oldSelectedLayoutDefinition, so they
 * only work after setLayoutDef has run.
 */
package com.LandeTec.SelfieCameraExpert.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.LandeTec.SelfieCameraExpert.R;
import com.LandeTec.SelfieCameraExpert.baseclass.BaseActivity;
import com.LandeTec.SelfieCameraExpert.component.BlurBuilder;
import com.LandeTec.SelfieCameraExpert.component.CustomClipView;
import com.LandeTec.SelfieCameraExpert.component.TouchImageView;
import com.LandeTec.SelfieCameraExpert.model.Frame;
import com.LandeTec.SelfieCameraExpert.model.LayoutDefMain;
import com.LandeTec.SelfieCameraExpert.model.LayoutDefinition;
import com.LandeTec.SelfieCameraExpert.model.SaveSerializableFile;
import com.LandeTec.SelfieCameraExpert.utility.ICallBack;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class PhotoGridFrag extends BaseCollageFragment {
    /**
     * Set to true in onCreate only when no "id" argument was supplied.
     */
    protected boolean goToEditDirect;

    /**
     * Ratio of the collage view width to the layout definition width, recomputed in setLayoutDef
     * and used by setImageParams to size bitmap requests; starts at extraScale.
     */
    private float scale;
    private LayoutDefinition selectedLayoutDefinition;
    private final float extraScale = 1.0f;
    /**
     * selectedFrame is the frame whose touch image was clicked last; the changeImage methods act
     * on it and deselectFrame clears it.
     */
    private Frame selectedFrame, oldSelectedFrame;

    /**
     * Read only in changeImage(Bitmap): the value "ACTION_EDIT" marks that one replacement as
     * edited and is then reset to null, so it applies once.
     */
    private String action;
    /**
     * A non-zero bgRes hides the blurred image views; padding and radius are stored so that each
     * rebuild in setLayoutDef reapplies the current values.
     */
    private int bgRes,padding = 3,radius = 0;



    public PhotoGridFrag() {
        scale = extraScale;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The frame list is requested for the current image count, and the first layout of its
        // first category is the default; imagesPaths must not be empty because its first entry is
        // read below.
        LayoutDefMain layoutDefinitions = SaveSerializableFile.getInstance().getFrameList(getActivity(),imagesPaths.size());
        ArrayList<LayoutDefinition> tempLayoutDefinitions = layoutDefinitions.categories.get(0).layoutDefinitions;
        selectedLayoutDefinition = tempLayoutDefinitions.get(0);
        bgRes = 0;
        //for setting width n height of photo grid frag
        Bitmap dummyBmp = imageUtility.checkExifAndManageRotation(imagesPaths.get(0), 100, 100);
        // Only the decoded width and height are kept; the bitmap is recycled right after reading
        // them.
        float imageWidth, imageHeight;
        imageWidth = dummyBmp.getWidth();
        imageHeight = dummyBmp.getHeight();
        dummyBmp.recycle();

        if (getArguments() != null && getArguments().containsKey("id")) {
            int selectedId = getArguments().getInt("id");
            // A single square image with requested id 0 is switched to layout id 2; for example, a
            // 100x100 decode has equal sides and takes this path.
            if (imagesPaths.size() == 1 && selectedId == 0 && imageWidth == imageHeight)
                selectedId = 2;
            // If no layout carries the requested id, the default first layout stays selected.
            for (LayoutDefinition layoutDefinition : tempLayoutDefinitions) {
                if (layoutDefinition.layoutID == selectedId) {
                    selectedLayoutDefinition = layoutDefinition;
                    break;
                }
            }
        } else {
            goToEditDirect = true;
        }
        // Layout 0 takes the first image's own dimensions for both the layout and its one frame,
        // so that frame keeps the photo's aspect ratio.
        if (selectedLayoutDefinition.layoutID == 0) {
            selectedLayoutDefinition.width = imageWidth;
            selectedLayoutDefinition.height = imageHeight;
            selectedLayoutDefinition.frames.get(0).width = imageWidth;
            selectedLayoutDefinition.frames.get(0).height = imageHeight;
        }

        //for setting width n height of photo grid frag End
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setWidthHeight(frameLayoutCollage);
        frameLayoutCollage.setBackgroundResource(R.color.white);

    }

    private void setWidthHeight(final View view){
        // giving utility here the final values for width and height here
        if (view != null) {
            ViewTreeObserver vto = view.getViewTreeObserver();
            if (vto.isAlive()) {
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // The listener removes itself so the layout is built once, on the first
                        // pass that has real view sizes; the removal method name differs before
                        // API 16.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            //noinspection deprecation
                            view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                        int actionBarHeight = appUtilityMethods.getActionBarHeight(getActivity());
                        // The usable height excludes the action bar height.
                        pointView = new Point(view.getWidth(), view.getHeight() - actionBarHeight);
                        // On first layout the selected definition is applied; if one was already
                        // applied, that definition is rebuilt with force so the new view tree gets
                        // populated.
                        if (oldSelectedLayoutDefinition == null)
                            setLayoutDef(selectedLayoutDefinition, false);
                        else
                            setLayoutDef(oldSelectedLayoutDefinition, true);
                    }
                });
            }
        }
        // giving utility here the final values for width and height here end
    }

    @Override
    protected void setLayoutDef(LayoutDefinition layoutDef, boolean force) {
        // Calls with the same definition are ignored unless forced, which avoids tearing down and
        // reloading every image.
        if (layoutDef != oldSelectedLayoutDefinition || force) {
            // Existing frame bitmaps are released before their views are removed and the frames
            // rebuilt.
            destroyBitmaps();
            oldSelectedLayoutDefinition = layoutDef;
            frameLayoutCollage.removeAllViews();
            // setLayoutParams sizes the collage container for this definition, and its width and
            // height become the target of the scaling below.
            ViewGroup.LayoutParams params = setLayoutParams(layoutDef); // setting collage view for layout def
            frameLayoutChild = new FrameLayout(getActivity());
            ViewGroup.LayoutParams params1 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            frameLayoutChild.setLayoutParams(params1);
            Drawable foreGround = layoutDef.getForegroundDrawable(getResources()); // for setting foreground
            if (foreGround != null){
                frameLayoutChild.setForeground(foreGround);
            }
            frameLayoutCollage.addView(frameLayoutChild);
            // scale between the collage view size and the layout def size

            float scaleX = (params.width / layoutDef.width);
            float scaleY = (params.height / layoutDef.height);
            // Only the horizontal factor is kept in scale, and setImageParams uses it for both
            // request dimensions.
            scale = scaleX;
            for (int i = 0; i < layoutDef.frames.size(); i++) {
                final Frame frame = layoutDef.frames.get(i);
                // When there are fewer images than frames, the extra frames reuse the first image;
                // for example, with 2 images and 3 frames, frame 2 shows image 0.
                addImageView(frame, scaleX, scaleY, imagesPaths.size() - 1 < i ? imagesPaths.get(0) : imagesPaths.get(i), frameLayoutChild);

            }
            frameLayoutChild.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // Both calls walk oldSelectedLayoutDefinition, which was set above, so they style the
            // views that were just created.
            setMargin(padding);
            setRadius(radius);
        }
    }

    /**
     * Wraps the path in a shape whose coordinate space is the frame's width and height, and tints
     * it red with SRC_IN so every drawn pixel takes that colour.
     */
    private Drawable createShapeDrawable(Frame frame, Path path) {
        PathShape shape = new PathShape(path, frame.width, frame.height);
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        shapeDrawable.setShape(shape);
        shapeDrawable.setColorFilter(Color.RED, PorterDuff.Mode.SRC_IN);
        return shapeDrawable;
    }

    private void addImageView(final Frame frame, float scaleX, float scaleY, String imagePath, FrameLayout frameLayoutChild) {
        // Frame geometry is in layout units, so it is multiplied by the scale factors and
        // truncated to whole pixels.
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) (frame.width * scaleX), (int) (frame.height * scaleY));
        FrameLayout frameLayout = new FrameLayout(getActivity());
        frameLayout.setX(frame.x * scaleX);
        frameLayout.setY(frame.y * scaleY);
        frameLayout.setLayoutParams(params);

        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Nesting is positioned FrameLayout, then CustomClipView, then image view; setMargin,
        // setRadius and deselectFrame all reach the CustomClipView through imageView.getParent().
        CustomClipView frameLayoutForMargin = new CustomClipView(frame, getActivity());
        frameLayoutForMargin.setLayoutParams(params1);
        ImageView iv;
        if (frame.isBlur) {
            iv = new ImageView(getActivity());
            // The source is decoded for the frame's pixel size and blurred with radius 8.
            Bitmap blurBitmap = imageUtility.checkExifAndManageRotation(imagePath, params.width, params.height);
            blurBitmap = BlurBuilder.blur(getActivity(), blurBitmap, 8);
            float changedWidth = params.width, changedHeight;
            float ratio;
            ratio = ((float) blurBitmap.getWidth()) / blurBitmap.getHeight();
            // fit the blurred image so it covers the whole frame
            if (blurBitmap.getWidth() > blurBitmap.getHeight()) {
                changedHeight = params.height;
                changedWidth = changedHeight * ratio;
                if (changedWidth < params.width) {
                    changedWidth = params.width;
                    changedHeight = changedWidth / ratio;
                }
            } else {
                changedWidth = params.width;
                changedHeight = changedWidth / ratio;
                if (changedHeight < params.height) {
                    changedHeight = params.height;
                    changedWidth = changedHeight * ratio;
                }
            }
            // The fitted size is then enlarged by 20% and centred; in the first example 400x200
            // becomes 480x240, with offsets -90 and -20.
            changedWidth = changedWidth * 1.2f;
            changedHeight = changedHeight * 1.2f;
            float xOffset = (params.width - changedWidth) / 2.0f;
            float yOffset = (params.height - changedHeight) / 2.0f;
            blurBitmap = Bitmap.createScaledBitmap(blurBitmap, (int) changedWidth, (int) changedHeight, true);
            // The white bitmap ends up frame-sized after the rescale, so it acts as a fully opaque
            // mask the size of the frame.
            Bitmap bmp = Bitmap.createBitmap((int) changedWidth, (int) changedHeight, Bitmap.Config.ARGB_8888);
            bmp.eraseColor(Color.WHITE);
            bmp = Bitmap.createScaledBitmap(bmp, params.width, params.height, true);
            Bitmap mutableBitmap = bmp.copy(bmp.getConfig(), true);
            Canvas canvas = new Canvas(mutableBitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // SRC_IN keeps the blurred pixels only where the white mask is opaque, and the drawing
            // is clipped to the frame-sized canvas, so the result fills the frame exactly.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(blurBitmap, xOffset, yOffset, paint);
            // The scaled blur is recycled once it has been composited; the frame keeps the
            // composited bitmap.
            blurBitmap.recycle();
            blurBitmap = mutableBitmap;
            iv.setImageBitmap(blurBitmap);
            frame.setDetails(imagePath, iv);
            frame.bitmap = blurBitmap;
            if (bgRes != 0)
                iv.setVisibility(View.GONE);
        } else {
            // Non-blur frames get a TouchImageView, and clicking it makes this frame the target
            // for changeImage.
            iv = new TouchImageView(getActivity());
            frame.setDetails(imagePath, iv);
            FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            iv.setLayoutParams(params2);
            setImageParams(frame);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedFrame = frame;
                }
            });
        }
        frameLayoutForMargin.addView(iv);
        frameLayout.addView(frameLayoutForMargin);
        frameLayoutChild.addView(frameLayout);
    }

    private void showRetakeDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
        // Yes opens CameraFrag through the activity, asking it to return a result under request
        // code 101; Cancel only dismisses the dialog.
        alertDialogBuilder.setMessage(R.string.retakeForThisGrid);
        alertDialogBuilder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                Bundle bundle = new Bundle();
                bundle.putBoolean(CameraFrag.PROVIDE_RESULT, true);
                ((BaseActivity) getActivity()).launchSubActivityForResult(CameraFrag.class.getName(), bundle, 101);
            }
        });
        alertDialogBuilder.setNeutralButton(R.string.cancel, null);
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * this func will set the images n their scale
     */
    private void setImageParams(final Frame frame) {
        // A fetch still running for the frame's previous image must not overwrite frame.bitmap.
        if (frame.asyncTask != null) frame.asyncTask.cancel(true);

        // bitmap of the frame is not loaded so making it again for frame
        if (frame.bitmap == null || frame.bitmap.isRecycled()) {
            // Worked example: a frame 270 wide with scale 2 requests 540 pixels; extraScale is
            // 1.0, so it does not change the size.
            int reqWidth = (int) (frame.width * scale * extraScale);
            int reqHeight = (int) (frame.height * scale * extraScale);
            int reqSize = Math.max(reqWidth, reqHeight);
            // The request size is stored on the frame so that changeImage(String) can later decode
            // at the same dimensions.
            frame.reqWidth = reqWidth;
            frame.reqHeight = reqHeight;
            RequestOptions options = new RequestOptions()
                    .placeholder(R.color.black).override(reqWidth, reqHeight);
            // Glide shows the image at once with a black placeholder, while the background fetch
            // below fills frame.bitmap.
            Glide.with(getActivity()).load(frame.imagePath).apply(options).into(frame.imageView);

            // The fetched bitmap is only stored, not shown, and it is dropped if the fragment is
            // no longer attached to an activity.
            frame.asyncTask = imageUtility.fetchBitmapInBackground(new ICallBack() {
                @Override
                public void onComplete(Object result) {
                    if (result != null && getActivity() != null) {
                        Bitmap bitmap = (Bitmap) result;
                        frame.bitmap = bitmap;
                    }
                }
            }, frame.imagePath, frame.reqWidth, frame.reqHeight);

        } else
            frame.imageView.setImageBitmap(frame.bitmap);

    }


    /**
     * Only the first new path is used. The old bitmap is recycled and nulled so that
     * setImageParams reloads the frame from its new path.
     */
    public void changeImage(ArrayList<String> newImagePaths) {
        final Frame frame = selectedFrame;
        if (frame != null) {
            if (frame.bitmap != null && !frame.bitmap.isRecycled()) {
                frame.bitmap.recycle();
                frame.bitmap = null;
                frame.isEdited = false;
            }
            // The first list entry equal to the frame's old path is replaced in place, keeping the
            // index-to-frame mapping that setLayoutDef uses; if there is no match, the list is
            // unchanged.
            for (int i = 0; i < imagesPaths.size(); i++) {
                if (imagesPaths.get(i).equals(selectedFrame.imagePath)) {
                    imagesPaths.remove(i);
                    imagesPaths.add(i, newImagePaths.get(0));
                    break;
                }
            }
            frame.imagePath = newImagePaths.get(0);
            setImageParams(frame);
        }
    }

    public void changeImage(String imagePath) {
        final Frame frame = selectedFrame;
        if (frame != null) {
            frame.imagePath = imagePath;
            // Decodes at the frame's stored request size and hands the bitmap to
            // changeImage(Bitmap); a MainFrag then saves straight away.
            Bitmap myBitmap = imageUtility.getExactSizeBitmap(imagePath, frame.reqWidth, frame.reqHeight);
            changeImage(myBitmap);
            if (this instanceof MainFrag) {
                ((MainFrag) this).onSaveClick();
            }
        }


    }

    private void changeImage(Bitmap bitmap, String imagePath) {
        selectedFrame.imagePath = imagePath;
        changeImage(bitmap);
    }

    /**
     * Because the bitmap is set before setImageParams runs, that method cancels any pending fetch
     * and displays this bitmap directly, unless it is null or recycled.
     */
    public void changeImage(Bitmap myBitmap) {
        final Frame frame = selectedFrame;
        if (frame != null) {
            frame.bitmap = myBitmap;
            if (action != null && action.equals("ACTION_EDIT")) {
                frame.isEdited = true;
                action = null;
            }
            setImageParams(frame);
        }
    }

    /**
     * Blur frames are skipped. The margin is applied on all four sides, so adjacent frames end up
     * separated by twice the margin.
     */
    public void setMargin(int margin) {
        this.padding = margin;
        for (int i = 0; i < oldSelectedLayoutDefinition.frames.size(); i++) {
            if (!oldSelectedLayoutDefinition.frames.get(i).isBlur) {
                CustomClipView frameLayout = (CustomClipView) oldSelectedLayoutDefinition.frames.get(i).imageView.getParent();
                FrameLayout.LayoutParams lparams = (FrameLayout.LayoutParams) frameLayout.getLayoutParams();
                lparams.setMargins(margin, margin, margin, margin);
                frameLayout.setLayoutParams(lparams);

            }
        }

    }

    /**
     * Stores the radius in each non-blur CustomClipView and invalidates it so the view redraws
     * with the new corners.
     */
    public void setRadius(int radius) {
        this.radius = radius;
        for (int i = 0; i < oldSelectedLayoutDefinition.frames.size(); i++) {
            Frame frame = oldSelectedLayoutDefinition.frames.get(i);

            if (!frame.isBlur) {
                CustomClipView customClipView = (CustomClipView) frame.imageView.getParent();
                customClipView.setClipChildren(true);
                customClipView.radiusInPixels = radius;
                customClipView.invalidate();
            }
        }
    }

    /**
     * Turns off the selection highlight on the current frame before clearing the reference; it is
     * safe to call when nothing is selected.
     */
    public void deselectFrame() {
        if (selectedFrame != null) {
            CustomClipView clipView = (CustomClipView) selectedFrame.imageView.getParent();
            clipView.showSelection(false);
        }
        selectedFrame = null;
    }
}
