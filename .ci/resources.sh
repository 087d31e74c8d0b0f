#!/bin/bash
# Makes R and the resource package with Debian's aapt: unzips each AAR that Maven copied to
# target/aars, puts its classes on the class path (target/classes) and hands its res/ to aapt.
set -euo pipefail
target="$1"; base="$(cd "$(dirname "$0")/.." && pwd)"
rm -rf "$target/generated-sources/r"
mkdir -p "$target/classes" "$target/generated-sources/r" "$target/aar-unpacked"
args=(); packages=()
for aar in "$target"/aars/*.aar; do
  name="$(basename "$aar" .aar)"; dir="$target/aar-unpacked/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$target/classes"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra="$(IFS=:; echo "${packages[*]}")"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" \
  "${args[@]}" ${extra:+--extra-packages "$extra"} -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"
# Robolectric reads the resource package and the manifest through this file on the test class path
mkdir -p "$target/test-classes/com/android/tools"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.weldator.zllintegratedmobileservice\n' \
  "$target/resources.ap_" "$base/src/main/AndroidManifest.xml" > "$target/test-classes/com/android/tools/test_config.properties"
