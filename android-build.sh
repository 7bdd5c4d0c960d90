#!/usr/bin/env bash
# Maven's generate-sources step for the Android parts: unpacks each AAR's classes onto the class
# path, runs Debian's aapt over the app's res and the AARs' res to make R and the resource apk, and
# writes the file through which Robolectric finds them.
set -eu
cd "$(dirname "$0")"
t=target; aars=$t/aars; x=$t/aar-x; gen=$t/generated-sources/r
mkdir -p $x $gen $t/classes $t/test-classes/com/android/tools
res=(-S src/main/res); pkgs=()
for a in $aars/*.aar; do
  d=$x/$(basename "$a" .aar); rm -rf "$d"; unzip -qo "$a" -d "$d"
  unzip -qo "$d/classes.jar" -d $t/classes
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $t/classes; done
  if [ -s "$d/R.txt" ]; then
    [ -d "$d/res" ] && res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" \
  --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk \
  -J $gen -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=com.apps.songqin
P
