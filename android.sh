# Run by Maven: puts the AARs' classes in target/classes, links the resources with aapt into R and
# an APK for Robolectric, and builds native-lib for this machine. $1: Base64 base URL, $2: JDK.
set -e
cd target
mkdir -p aar-x classes/com/android/tools generated-sources/r lib
res=(-S ../src/main/res)
pkgs=
for a in aar/*.aar; do
  d=aar-x/$(basename $a .aar)
  unzip -qo $a -d $d
  [ ! -f $d/classes.jar ] || unzip -qo $d/classes.jar -d classes
  [ ! -d $d/res ] || res+=(-S $d/res)
  pkgs=$pkgs:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | head -1 | cut -d'"' -f2)
done
aapt package -f -m --auto-add-overlay --extra-packages ${pkgs#:} -M ../src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.apk
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.dalvovio.freethaitv\n' \
  "$PWD/../src/main/AndroidManifest.xml" "$PWD/resources.apk" > classes/com/android/tools/test_config.properties
g++ -shared -fPIC -DAPI_BASE_URL="\"$1\"" -I"$2/include" -I"$2/include/linux" ../src/main/cpp/native-lib.cpp \
  -o lib/libnative-lib.so
