#!/bin/bash
# Unpacks the AARs (their classes go on the class path), then makes R and the resource package
# that Robolectric reads from src/main/res, the stubs' res folders and every AAR's res.
set -e
T=target; mkdir -p $T/generated-sources/r $T/classes/com/android/tools
res=(-S src/main/res); pk=()
for d in stubs/*/res; do [ -d "$d" ] && res+=(-S "$d"); done
for f in $T/aars/*.aar; do d=${f%.aar}; [ -d "$d" ] || unzip -qo "$f" -d "$d"; done
for d in $T/aars/*/; do
  [ -f "$d/classes.jar" ] && (cd $T/classes && unzip -qo "../../$d/classes.jar" -x 'META-INF/*' || [ $? = 11 ])
  if [ -d "$d/res" ] && [ -n "$(ls -A $d/res)" ]; then res+=(-S "$d/res"); pk+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")); fi
done
extra=$(IFS=:; echo "${pk[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk -J $T/generated-sources/r -F $T/resources.ap_ ${extra:+--extra-packages $extra}
rm -f $T/generated-sources/r/com/ralnonia/tadweer/Manifest.java  # the committed Manifest.java holds it
cat > $T/classes/com/android/tools/test_config.properties <<P
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.ralnonia.tadweer
P
