#!/bin/bash
# Run by exec-maven-plugin in generate-sources (cwd = project base dir).
# 1. unpacks each AAR listed in target/aars.txt (written by dependency:build-classpath) into target/aar/NAME/,
#    its classes.jar (and libs/*.jar) into target/classes, so they are on the compile and test class path;
# 2. rewrites the few aapt2-only forms in the AARs' res/ that Debian's aapt (v1) rejects;
# 3. runs aapt: R.java for the app package, the extra app packages and every AAR package that has resources,
#    and the resource package target/app.ap_ that Robolectric loads.
set -euo pipefail
T=target
FW=/usr/share/android-framework-res/framework-res.apk
EXTRA=com.dravara.common:com.selrelio.reader
R=$T/generated-sources/r
for t in aapt unzip $FW; do command -v $t >/dev/null || [ -f $t ] || { echo "missing $t: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }; done

# a changed AAR list (version bump, new AAR) invalidates everything unpacked into target/classes
if ! cmp -s $T/aars.txt $T/aar/aars.txt; then rm -rf $T/aar $T/classes $R $T/app.ap_; fi
mkdir -p $T/aar $T/classes $R
res=() pkgs=$EXTRA
IFS=: read -ra aars < $T/aars.txt || true     # the file has no final newline
for f in "${aars[@]}"; do
  d=$T/aar/$(basename "$f" .aar)
  if [ ! -d "$d" ]; then
    unzip -qo "$f" -d "$d.tmp"
    unzip -qo "$d.tmp/classes.jar" -d $T/classes
    for j in "$d.tmp"/libs/*.jar; do [ ! -f "$j" ] || unzip -qo "$j" -d $T/classes; done
    if [ -d "$d.tmp/res" ]; then
      find "$d.tmp/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
      find "$d.tmp/res" -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
    mv "$d.tmp" "$d"
  fi
  if [ -d "$d/res" ]; then res+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then pkgs+=:$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1); fi
done
cp $T/aars.txt $T/aar/aars.txt

# skip aapt when nothing changed, so that R.java keeps its time stamp and javac its incremental state
assets=(); if [ -d src/main/assets ]; then assets=(-A src/main/assets); fi
if [ -f $T/app.ap_ ] && [ -z "$(find src/main/res src/main/AndroidManifest.xml "${assets[@]:1}" "$0" -newer $T/app.ap_ | head -1)" ]; then exit 0; fi
aapt package -f -m --auto-add-overlay --max-res-version 29 \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" "${assets[@]}" -I $FW \
  -J $R --extra-packages "$pkgs" -F $T/app.ap_ 2>&1 | { grep -v '^max res 29, skipping' || true; }
