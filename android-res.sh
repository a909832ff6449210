#!/usr/bin/env bash
# Run by the build (generate-sources). Unpacks the classes of the AARs that Maven copied into
# target/aar (test-only ones into test-classes), makes R for this package and for each AAR's own
# with Debian's aapt, and hands the resource apk to Robolectric through test_config.properties.
set -e
cd target
rm -rf aar/unpacked
mkdir -p classes test-classes/com/android/tools generated-sources/r
res=() packages=()
for aar in aar/all/*.aar; do
  name=$(basename "$aar" .aar)
  dir=aar/unpacked/$name
  mkdir -p "$dir"
  out=test-classes
  [ -e "aar/main/$name.aar" ] && out=classes
  unzip -qo "$aar" classes.jar 'res/*' AndroidManifest.xml -d "$dir" 2>/dev/null || [ $? = 11 ]
  unzip -qo "$dir/classes.jar" -d "$out"
  if [ -d "$dir/res" ]; then
    # aapt 1 does not know the <id> tag
    grep -rl '<id name=' "$dir/res" | xargs -r sed -i 's/<id name=/<item type="id" name=/g'
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
  fi
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.ap_ \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
echo "android_resource_apk=$PWD/resources.ap_" > test-classes/com/android/tools/test_config.properties
