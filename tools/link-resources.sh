#!/usr/bin/env bash
# Build step (called by pom.xml): unpacks the AARs Maven copied into target/aar, puts their classes
# on the class path (target/classes), links src/main/res with their res/ through Debian's aapt into
# R.java files and target/resources.ap_, and writes the config Robolectric reads the resources from.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
target=$root/target
gen=$target/generated-sources/r
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$gen" "$target/test-classes/com/android/tools"
unzip_to() { python3 -m zipfile -e "$1" "$2"; }

res=()
packages=(com.calnenix.update)
for aar in $(find "$target/aar" -name '*.aar' | sort); do
  dir=${aar%.aar}
  if [ ! -f "$dir.stamp" ] || [ "$aar" -nt "$dir.stamp" ]; then
    rm -rf "$dir"
    unzip_to "$aar" "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip_to "$jar" "$target/classes"; fi
    done
    touch "$dir.stamp"
  fi
  if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done

extra=$(printf "%s\n" "${packages[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res[@]}" \
  --extra-packages "$extra" -I "$framework" -J "$gen" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.lorvirex.android.niyoumo
PROPS
