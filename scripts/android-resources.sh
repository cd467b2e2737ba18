#!/usr/bin/env bash
# Usage: android-resources.sh [build folder, target by default]
# Makes the Android parts that Maven can't: unpacks the AARs copied to target/aars (their classes into
# target/classes, the test ones into target/test-classes), runs aapt over the app's and the AARs'
# resources to generate R and the resource table, and writes Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/aar-unpacked
res_args=()
packages=()
for kind in main test; do
  out=$T/classes; [[ $kind == test ]] && out=$T/test-classes
  for aar in $T/aars/$kind/*.aar; do
    [[ -e $aar ]] || continue
    dir=$T/aar-unpacked/$(basename "$aar" .aar)
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    [[ -f $dir/classes.jar ]] && unzip -qo "$dir/classes.jar" -d "$out"
    if [[ $kind == main && -d $dir/res && -n $(ls -A "$dir/res") ]]; then
      res_args+=(-S "$dir/res")
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
  done
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r \
  --extra-packages "$extra" -F $T/evlavia.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$(realpath $T)/evlavia.ap_
android_custom_package=com.evlavia.evlavia
PROPS
