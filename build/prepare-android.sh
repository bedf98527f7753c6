#!/usr/bin/env bash
# Run by Maven in generate-sources (pom.xml). Args: the runtime AARs, then all test-scope AARs
# (class path lists). Unpacks each AAR, puts its classes on the compile or test class path,
# rewrites its res/ for Debian's aapt 1, makes R for the app and for each library package, packages
# the resources apk and writes Robolectric's test_config.properties.
set -euo pipefail
runtime_aars=$1
test_aars=$2
target=target
gen=$target/generated-sources/r
app_pkg=com.velsaren.mondentistepro
framework=/usr/share/android-framework-res/framework-res.apk

mkdir -p $target/aars $target/classes $target/test-classes $gen
res_dirs=()
packages=()

unpack() { # aar, classes folder
    local aar=$1 out=$target/aars/$(basename "$1" .aar)
    if [ ! -d "$out" ]; then
        mkdir -p "$out"
        unzip -q -o "$aar" -d "$out"
        if [ -d "$out/res" ]; then
            rm -rf "$out"/res/*-v3?
            find "$out/res" -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
                s{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
                s{<attr format="[^"]*" (name="android:)}{<attr $1}g;
                s{(<attr name="android:[^"]+")\s+format="[^"]*"}{$1}g;
                s{<dimen name="([^"]+)">([^<]*%)</dimen>}{<item name="$1" type="dimen" format="fraction">$2</item>}g;
                s{="\@id/}{="\@+id/}g if $ARGV =~ m{/layout[^/]*/};'
        fi
    fi
    for jar in "$out"/classes.jar "$out"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"
    done
    if [ -d "$out/res" ] && [ -n "$(ls -A "$out/res")" ]; then
        res_dirs+=(-S "$out/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/AndroidManifest.xml" | head -1)")
    fi
}

IFS=: read -ra runtime <<< "$runtime_aars"
IFS=: read -ra all_test <<< "$test_aars"
for aar in "${runtime[@]}"; do unpack "$aar" $target/classes; done
for aar in "${all_test[@]}"; do
    [[ ":$runtime_aars:" == *":$aar:"* ]] || unpack "$aar" $target/test-classes
done

if ! out=$(aapt package -f -m --auto-add-overlay --no-crunch -M src/main/AndroidManifest.xml \
        -I $framework -S src/main/res "${res_dirs[@]}" -J $gen -F $target/resources.ap_ 2>&1); then
    echo "$out" >&2
    exit 1
fi

r=$gen/${app_pkg//.//}/R.java
sed -i 's/public static final class/public static class/' "$r"
classes=$(sed -n 's/^    public static class \([a-z]*\) {/\1/p' "$r")
for pkg in $(printf '%s\n' "${packages[@]}" | sort -u); do
    [ "$pkg" = "$app_pkg" ] && continue
    mkdir -p "$gen/${pkg//.//}"
    {
        echo "package $pkg;"
        echo "public final class R {"
        for c in $classes; do echo "    public static final class $c extends $app_pkg.R.$c {}"; done
        echo "}"
    } > "$gen/${pkg//.//}/R.java"
done

mkdir -p $target/test-classes/com/android/tools
cat > $target/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$target/resources.ap_
android_custom_package=$app_pkg
EOF
