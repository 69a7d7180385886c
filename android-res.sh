# Build step that Maven runs in generate-sources, after dependency:copy-dependencies.
# Unpacks the classes of each AAR (Maven puts none on a class path), makes R for the app and
# each library with Debian's aapt, and tells Robolectric where the compiled resources are.
set -euo pipefail
t=$PWD/target
framework=/usr/share/android-framework-res/framework-res.apk

unpack() { # $1: folder of AARs, $2: classes folder; sets res and packages
    res=() packages=()
    for aar in "$1"/*.aar; do
        d=$t/aar-unpacked/$(basename "$aar" .aar)
        rm -rf "$d" && mkdir -p "$d" "$2" && unzip -qo "$aar" -d "$d"
        for jar in "$d"/classes.jar "$d"/libs/*.jar; do
            [ ! -f "$jar" ] || unzip -qo "$jar" -d "$2"
        done
        [ ! -d "$d/res" ] || res+=(-S "$d/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
    done
}

unpack "$t/aar-test" "$t/test-classes"
unpack "$t/aar" "$t/classes" # last, so res and packages are those of the main AARs

mkdir -p "$t/generated-sources/r" "$t/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I "$framework" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J "$t/generated-sources/r" -F "$t/mynumberofe.ap_"
echo "android_resource_apk=$t/mynumberofe.ap_" > "$t/test-classes/com/android/tools/test_config.properties"
