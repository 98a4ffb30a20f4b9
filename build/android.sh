#!/bin/bash
# The Android step of the Maven build (generate-sources): puts the classes of each AAR (listed by
# maven-dependency-plugin in target/aars.txt) on the class path (target/aar-classes, copied to target/classes), makes and compiles the R classes of the app and of
# every R package that the code and the AARs read with Debian's aapt, packs the resources for Robolectric
# and writes the test_config.properties through which Robolectric finds them.
set -e
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
# R packages that the code imports besides the app's own (com.dorvinia.squeak)
PACKAGES=com.dorvinia.lizhi.sdk.riskctrl:com.dorvinia.lizhifm.ndklib:com.dorvinia.lizhifm.netcheck:com.dorvinia.lizhifm.pay:com.dorvinia.lizhifm.plugin.imagepicker:com.dorvinia.lizhifm.sdk.platformtools:com.dorvinia.lizhifm.share:com.dorvinia.lizhifm.ui:com.dorvinia.lizhifm.uploadlibrary:com.dorvinia.lizhifm.weexsdk:com.dorvinia.squeak.base:com.dorvinia.squeak.channel_diy:com.dorvinia.squeak.channel_forum:com.dorvinia.squeak.channel_room:com.dorvinia.squeak.common:com.dorvinia.squeak.guild:com.dorvinia.squeak.im:com.dorvinia.squeak.live:com.dorvinia.squeak.message:com.dorvinia.squeak.pair:com.dorvinia.squeak.playermodule:com.dorvinia.squeak.pushsdk:com.dorvinia.squeak.recordbusiness:com.dorvinia.squeak.share.zhiya:com.dorvinia.squeak.usermodule:com.dorvinia.squeak.zhiya_login:com.dorvinia.squeak.zy_floatwindow:com.dorvinia.squeak.zy_wallet:com.zentezo.component.auth.authsdk:com.zentezo.component.cashier:com.zentezo.component.push.lzpushbase:com.zentezo.component.share.lzsharebase:com.zentezo.component.share.lzsharesdk:com.zentezo.component.share.sharesdk.android:com.zentezo.component.share.sharesdk.qq:com.zentezo.component.share.sharesdk.sina
mkdir -p $T/aar $T/aar-classes $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
res=()
for aar in $(tr ':' ' ' < $T/aars.txt); do
  d=$T/aar/$(basename "$aar" .aar)
  if [ ! -d "$d" ]; then
    mkdir -p "$d"
    unzip -qq -o "$aar" -d "$d" 'classes.jar' 'libs/*.jar' 'res/*' 'AndroidManifest.xml' 2>/dev/null || true
    # aapt 1 reads neither <id> tags nor formats given to android: attributes (aapt 2 output)
    find "$d/res" -name '*.xml' -path '*/values*' -exec perl -pi -e 's/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g; s/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="$1"/g' {} + 2>/dev/null || true
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -qq -o "$j" -d $T/aar-classes 2>/dev/null || true; fi
    done
  fi
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -n "$pkg" ]; then PACKAGES="$PACKAGES:$pkg"; fi
done
# nothing to do when neither the resources nor the library list changed since the last run
if [ -f $T/resources.ap_ ] && [ -z "$(find src/main/res src/main/assets src/main/AndroidManifest.xml $T/aars.txt -newer $T/resources.ap_)" ]; then exit 0; fi
rm -rf $T/generated-sources/r/*
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I $FW -J $T/generated-sources/r --extra-packages "$PACKAGES" -F $T/resources.ap_
# the R classes are big and many: compiled here once, they reach the compilers as classes
javac -nowarn -encoding UTF-8 -d $T/aar-classes $(find $T/generated-sources/r -name R.java)
# javac and the tests read them from the output folder; Kotlin from target/aar-classes (pom.xml says why)
cp -r $T/aar-classes/. $T/classes/
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.dorvinia.squeak
PROPS
