#!/bin/bash
# Android build step Maven has no plugin for: unpacks each AAR and puts its classes on the class path,
# links the app's and the AARs' resources with Debian's aapt (R classes and a resource apk), and
# points Robolectric at the manifest, resource apk and assets.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
res=(); pkgs=()
for aar in "$T"/aar/*.aar; do
  d="${aar%.aar}"
  [ -d "$d" ] || unzip -qo "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && (cd "$T/classes" && jar xf "$d/classes.jar")
  for jar in "$d"/libs/*.jar; do [ -f "$jar" ] && (cd "$T/classes" && jar xf "$jar"); done
  [ -d "$d/res" ] && res+=(-S "$d/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$T/resources.apk" \
  --extra-packages "$extra"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.apk
android_merged_assets=$PWD/src/main/assets
PROPS
