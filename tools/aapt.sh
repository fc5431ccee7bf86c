#!/usr/bin/env bash
# Builds the Android resources with Debian's aapt: unpacks the AARs that Maven copied into
# target/aars (their classes go to target/classes), writes one R class per package with final ids
# into OUT/r and the resource APK OUT/resources.ap_, and Robolectric's test_config.properties.
# usage: tools/aapt.sh [OUT]   (default target)
set -euo pipefail
cd "$(dirname "$0")/.."
OUT=${1:-target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$OUT/r" target/aar target/classes target/test-classes/com/android/tools
S=() PKGS=com.elviza.cangtoushi:com.elviza.zhufuyu:com.galtefen.basemoudle
for a in target/aars/*.aar; do
    d=target/aar/$(basename "$a" .aar)
    if [ ! -d "$d" ]; then
        unzip -qo "$a" -d "$d"
        [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d target/classes -x 'META-INF/*' 2>/dev/null || true
        for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d target/classes -x 'META-INF/*' 2>/dev/null || true; done
        # this aapt refuses <id name="x"/> in values files
        [ -d "$d/res" ] && find "$d/res" -path '*values*' -name '*.xml' -exec \
            sed -i -E 's#<id name="([^"]*)"[^/]*/>#<item type="id" name="\1"/>#g' {} +
    fi
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        S+=(-S "$d/res")
        PKGS+=:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" \
    -I "$FRAMEWORK" -J "$OUT/r" --extra-packages "$PKGS" -F "$OUT/resources.ap_"
# aapt refuses the assets' Chinese file names: jar adds them to the resource APK, where Robolectric reads them
jar uf "$OUT/resources.ap_" -C src/main assets
cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$OUT/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.elviza.duilian
PROPS
