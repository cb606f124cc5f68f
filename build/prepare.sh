#!/usr/bin/env bash
# Run by Maven (generate-sources) with the JDK's home as $1. Maven puts no AAR on a class path, so
# this unpacks the AARs that maven-dependency-plugin copied into target/aar/{main,test}, runs
# Debian's aapt to make the R classes and the resource APK that Robolectric loads, writes
# Robolectric's test_config.properties, and builds the native engine's stand-in from stubs/.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$PWD
target=$base/target
java_home=$1

packages=com.owen.base:com.nordavik.mp3recorderlib
library_res=()
for kind in main test; do
  classes=$target/classes
  [ "$kind" = test ] && classes=$target/test-classes
  mkdir -p "$classes"
  for aar in $(find "$target/aar/$kind" -name '*.aar' | sort); do
    # Named by the repository path: two AARs are called runtime-1.1.1.
    dir=$target/aar-unpacked/${aar#"$target/aar/"}
    rm -rf "$dir"
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
    done
    if [ "$kind" = main ]; then
      [ -d "$dir/res" ] && library_res+=(-S "$dir/res")
      packages=$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    fi
  done
done

mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${library_res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "$packages"

mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.owen.tv.movie
EOF

mkdir -p "$target/native"
gcc -shared -fPIC -o "$target/native/libfmod.so" stubs/fmod.c
gcc -shared -fPIC -I"$java_home/include" -I"$java_home/include/linux" \
  -o "$target/native/libvcmain.so" stubs/vcmain.c
