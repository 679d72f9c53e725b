#!/usr/bin/env bash
# Runs in Maven's generate-sources phase: puts each unpacked AAR's classes on the class path, compiles the
# app's resources with every AAR's by Debian's aapt into R classes and a resources apk, and points
# Robolectric at them through com/android/tools/test_config.properties.
set -euo pipefail
pkg=$1
t=$2
mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res=(-S src/main/res)
extra=()
for file in $t/aar/*.aar; do
    aar=${file%.aar}
    [ -d "$aar" ] || unzip -qo "$file" -d "$aar"
    [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d $t/classes -x 'META-INF/*'
    [ -d "$aar/res" ] && res+=(-S "$aar/res")
    extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$(IFS=:; echo "${extra[*]}")" -J $t/generated-sources/r -F $t/resources.ap_
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=src/main/AndroidManifest.xml
android_merged_assets=src/main/assets
android_custom_package=$pkg
PROPS
