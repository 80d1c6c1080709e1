#!/usr/bin/env bash
# Run by Maven at initialize: puts the classes of the AARs that maven-dependency-plugin copied to
# target/aar on the class paths, links the app's resources with theirs through Debian's aapt into R
# and target/resources.ap_, and writes the test config that points Robolectric at them.
set -e
cd target
rm -rf aarx && mkdir -p aarx classes test-classes/com/android/tools generated-sources/r
res= ; pkgs=
for aar in aar/*/*.aar; do
  d=aarx/$(basename "$aar" .aar) ; out=classes
  case $aar in aar/test/*) out=test-classes ;; esac
  unzip -qo "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$jar" ] && unzip -qo "$jar" -d $out -x 'META-INF/MANIFEST.MF'; done
  if [ -d "$d/res" ]; then
    # Debian's aapt knows API 29: drop android:lStar (API 31) and spell out the <id/> shorthand.
    find "$d/res" -name '*.xml' -exec sed -i '/android:lStar/d; s#<id name="\([^"]*\)" */>#<item type="id" name="\1"/>#g' {} +
    res="$res -S $d/res"
  fi
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.ap_ \
  --extra-packages "$(tr : '\n' <<<"${pkgs#:}" | sort -u | paste -sd:)"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.brirotec.textrepeater\n' \
  "$(realpath ../src/main/AndroidManifest.xml)" "$PWD/resources.ap_" >test-classes/com/android/tools/test_config.properties
