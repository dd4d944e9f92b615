#!/usr/bin/env bash
# Turns the AARs Maven resolved into what plain javac and Robolectric can use. Called by exec-maven-plugin in
# generate-sources (see pom.xml) with these environment variables:
#   APP_PACKAGE  the app's package (as in AndroidManifest.xml)   BASE_DIR   the project directory
#   ANDROID_DIR  work dir (target/android); dependency:list wrote $ANDROID_DIR/aars.txt there
#   CLASSES_DIR / TEST_CLASSES_DIR   target/classes, target/test-classes
#   R_DIR        where R.java files go (target/generated-sources/r)
# Needs: aapt, android-framework-res, unzip, python3 (Debian: apt-get install aapt android-framework-res unzip)
set -euo pipefail
: "${APP_PACKAGE:?}" "${BASE_DIR:?}" "${ANDROID_DIR:?}" "${CLASSES_DIR:?}" "${TEST_CLASSES_DIR:?}" "${R_DIR:?}"
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE_DIR/src/main/AndroidManifest.xml
MERGED_MANIFEST=$ANDROID_DIR/AndroidManifest.xml
APP_RES=$BASE_DIR/src/main/res
APK=$ANDROID_DIR/resources.ap_
STAMP=$ANDROID_DIR/prep.stamp

for tool in aapt unzip python3; do
  command -v $tool >/dev/null || { echo "android-prep: '$tool' not found: apt-get install aapt android-framework-res unzip python3" >&2; exit 1; }
done
[ -f "$FRAMEWORK_RES" ] || { echo "android-prep: $FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }

AARS=$ANDROID_DIR/aars.txt
[ -f "$AARS" ] || { echo "android-prep: $AARS missing (written by dependency:list in pom.xml)" >&2; exit 1; }
# lines like "   androidx.core:core:aar:1.6.0:compile:/root/.m2/repository/.../core-1.6.0.aar" (colour codes removed)
current=$(sed -E 's/\x1b\[[0-9;]*m//g' "$AARS" | grep -E '^ +[^ :]+:[^ :]+:aar:' | sed -E 's/^ +//; s/ -- .*$//' | sort)

write_test_config() {
  mkdir -p "$TEST_CLASSES_DIR/com/android/tools"
  printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=%s\n' \
    "$APK" "$MERGED_MANIFEST" "$APP_PACKAGE" > "$TEST_CLASSES_DIR/com/android/tools/test_config.properties"
}

# Up to date? (same AARs as last time, and nothing among pom, manifest, res and this script is newer)
if [ -f "$STAMP" ] && [ -f "$APK" ] && [ -d "$R_DIR" ] && [ "$current" = "$(cat "$ANDROID_DIR/aars.done" 2>/dev/null)" ] \
   && [ -z "$(find "$BASE_DIR/pom.xml" "$MANIFEST" "$APP_RES" "$0" -newer "$STAMP" -print -quit)" ]; then
  echo "android-prep: up to date"
  write_test_config
  exit 0
fi

rm -rf "$ANDROID_DIR/aar" "$R_DIR" "$STAMP"; mkdir -p "$ANDROID_DIR/aar" "$R_DIR" "$CLASSES_DIR" "$TEST_CLASSES_DIR"
# remove the library classes a previous run put into target/classes (the AAR set may have changed)
if [ -f "$ANDROID_DIR/extracted.txt" ]; then
  (cd / && xargs -d '\n' rm -f < "$ANDROID_DIR/extracted.txt"); rm -f "$ANDROID_DIR/extracted.txt"
fi

# 1. Unpack each AAR; its classes.jar and libs/*.jar go into target/classes (test-scoped AARs: target/test-classes).
res_dirs=(); packages=(); lib_manifests=()
skip=('META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*')
while IFS= read -r line; do
  [[ $line =~ ^([^:]+):([^:]+):aar:(.+):(compile|provided|system|runtime|test):(/.*\.aar)$ ]] \
    || { echo "android-prep: cannot read '$line'" >&2; exit 1; }
  group=${BASH_REMATCH[1]}; artifact=${BASH_REMATCH[2]}; version=${BASH_REMATCH[3]//:/-}
  scope=${BASH_REMATCH[4]}; aar=${BASH_REMATCH[5]}
  dir=$ANDROID_DIR/aar/$group.$artifact-$version
  unzip -q -o "$aar" -d "$dir"
  dest=$CLASSES_DIR; [ "$scope" = test ] && dest=$TEST_CLASSES_DIR
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -q -o "$jar" -d "$dest" -x "${skip[@]}"
    unzip -Z1 "$jar" | grep -v '/$' | sed "s#^#$dest/#" >> "$ANDROID_DIR/extracted.txt"
  done
  if [ "$scope" != test ]; then
    [ -d "$dir/res" ] && res_dirs+=(-S "$dir/res")
    pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$pkg" ] && packages+=("$pkg")
    lib_manifests+=("$dir/AndroidManifest.xml")
  fi
done <<<"$current"

# 2. Make library resources readable for aapt v1 (they were written for aapt2). Meaning is unchanged:
#    a) <id name="x"/>                      -> <item type="id" name="x"/>      (lifecycle 2.3, savedstate 1.1, ...)
#    b) <attr format="f" name="android:x"/> -> <attr name="android:x"/>        (constraintlayout 2.x styleables)
#    c) layouts: "@id/x" -> "@+id/x"  (aapt v1 rejects a reference to an id declared later in the file; material 1.3+)
find "$ANDROID_DIR/aar" -path '*/res/values*/*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
  -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
find "$ANDROID_DIR/aar" -path '*/res/layout*/*.xml' -exec sed -i -E -e 's#"@id/#"@+id/#g' {} +

# 3. The manifest Robolectric reads (aapt compiles it into the resource apk, where Robolectric reads it): the app's, with the <application> children of every library manifest
#    (Firebase component registrars, providers, services), ${applicationId} filled in.
python3 - "$MANIFEST" "$MERGED_MANIFEST" "$APP_PACKAGE" "${lib_manifests[@]}" <<'EOF'
import sys, xml.etree.ElementTree as ET
A = '{http://schemas.android.com/apk/res/android}name'
ET.register_namespace('android', 'http://schemas.android.com/apk/res/android')
ET.register_namespace('tools', 'http://schemas.android.com/tools')
app_manifest, out, package, libs = sys.argv[1], sys.argv[2], sys.argv[3], sys.argv[4:]
root = ET.parse(app_manifest).getroot()
app = root.find('application')
have = {(c.tag, c.get(A)) for c in app}
for lib in libs:
    lib_app = ET.fromstring(open(lib).read().replace('${applicationId}', package)).find('application')
    for child in ([] if lib_app is None else list(lib_app)):
        key = (child.tag, child.get(A))
        if key in have and child.tag == 'service':   # same service from several AARs: join their meta-data
            target = next(c for c in app if (c.tag, c.get(A)) == key)
            target.extend(m for m in child if m.tag == 'meta-data')
        elif key not in have:
            have.add(key); app.append(child)
ET.ElementTree(root).write(out, encoding='utf-8', xml_declaration=True)
EOF

# 4. aapt: app res first (wins over libraries), then each library's res as an overlay.
cmd=(aapt package -f -m --auto-add-overlay --no-version-vectors
     -M "$MERGED_MANIFEST" -I "$FRAMEWORK_RES" -S "$APP_RES" "${res_dirs[@]}" -J "$R_DIR" -F "$APK")
printf '%q ' "${cmd[@]}" > "$ANDROID_DIR/aapt-command.txt"; echo >> "$ANDROID_DIR/aapt-command.txt"
"${cmd[@]}" > "$ANDROID_DIR/aapt.log" 2>&1 || { cat "$ANDROID_DIR/aapt.log" >&2; echo "android-prep: aapt failed (command in $ANDROID_DIR/aapt-command.txt)" >&2; exit 1; }

# 5. Library R classes (the AARs' bytecode reads e.g. androidx/appcompat/R$styleable.ActionBar): the app's R with
#    its nested classes made non-final, and per library package an R whose nested classes extend the app's; the
#    JVM resolves a static field through superclasses, so every id and styleable array is there.
APP_R=$R_DIR/${APP_PACKAGE//.//}/R.java
sed -i -E 's/^    public static final class ([a-z]+) \{/    public static class \1 {/' "$APP_R"
types=$(grep -oE '^    public static class [a-z]+' "$APP_R" | awk '{print $4}')
for p in $(printf '%s\n' "${packages[@]}" | sort -u); do
  [ "$p" = "$APP_PACKAGE" ] && continue
  f=$R_DIR/${p//.//}/R.java; mkdir -p "$(dirname "$f")"
  { echo "package $p;"; echo "/** Made by tools/android-prep.sh: all ids come from $APP_PACKAGE.R */"
    echo "public final class R {"; echo "    private R() {}"
    for t in $types; do echo "    public static final class $t extends $APP_PACKAGE.R.$t {}"; done
    echo "}"; } > "$f"
done

# 6. Tell Robolectric (binary resources mode) where the app's resources and manifest are.
write_test_config
echo "$current" > "$ANDROID_DIR/aars.done"; touch "$STAMP"
echo "android-prep: $(ls "$ANDROID_DIR/aar" | wc -l) AARs, R for $APP_PACKAGE + $(printf '%s\n' "${packages[@]}" | sort -u | wc -l) library packages, $APK, $MERGED_MANIFEST"
