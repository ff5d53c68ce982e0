#!/bin/sh
# Run by Maven (process-sources, see pom.xml) after maven-dependency-plugin copied every AAR to target/aar.
# Args: 1 = compile classpath, 2 = kotlinc classpath, 3 = kotlin-android-extensions plugin jar.
#  - classes.jar (+ libs/*.jar) of each AAR -> target/classes (so javac, kotlinc and surefire see them)
#  - app res/ + every AAR res/ -> Debian's aapt (v1) -> target/resources.ap_ (the binary resources
#    Robolectric loads) and R.java for the app and each AAR package, compiled into target/classes
#  - the sources of src/main/java and stubs/, less those named in build-excluded.txt: kotlinc, then javac
#    (android-all keeps the framework's @android.annotation.Nullable, which an SDK android.jar leaves out:
#    kotlinc is told to ignore it, as it would against android.jar)
set -e
cd target && rm -rf aar-x gen-res r fwx && mkdir -p aar-x classes gen-res/values r fwx/res/values
S= P= A=
for f in aar/*.aar; do
  d=aar-x/$(basename $f .aar); unzip -qo $f -d $d
  for j in $d/classes.jar $d/libs/*.jar; do [ ! -f $j ] || unzip -qo $j -d classes; done
  [ ! -d $d/res ] || S="$S -S $d/res"
  [ ! -s $d/R.txt ] || P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
# androidx.test's monitor (test scope) carries Kotlin 2 module metadata that kotlinc 1.7 cannot read
rm -f classes/META-INF/*androidx_test*.kotlin_module
[ ! -d ../src/main/assets ] || A="-A ../src/main/assets"
# Make AAR resources (built for aapt2 and newer SDKs) digestible for aapt v1 + the API 29 framework-res.apk:
# drop -v30+ dirs; <id> -> <item type="id">; no format on redeclared android: attrs; declare all library ids
# up front (forward @id refs).
rm -rf aar-x/*/res/*-v3[0-9]*
sed -i -e 's/<id name=/<item type="id" name=/g' -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' aar-x/*/res/values*/*.xml
{ echo '<resources>'; cat aar-x/*/R.txt | awk '$2=="id"{print "<item type=\"id\" name=\""$3"\"/>"}' | sort -u; echo '</resources>'; } > gen-res/values/ids.xml
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $S -S gen-res $A \
  -I /usr/share/android-framework-res/framework-res.apk -J r -F resources.ap_ --extra-packages ${P#:} \
  2>aapt.log || { cat aapt.log; exit 1; }
javac -nowarn -encoding UTF-8 --release 11 -d classes $(find r -name R.java)
cd ..
find src/main/java stubs -name '*.kt' -o -name '*.java' 2>/dev/null | sort | grep -vxFf build-excluded.txt > target/sources.txt
java -cp "$2" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -jvm-target 11 -Xjvm-default=all \
  -Xskip-metadata-version-check -Xnullability-annotations=@android.annotation:ignore -nowarn -d target/classes -Xplugin="$3" \
  -P plugin:org.jetbrains.kotlin.android:package=com.zentevik.bz.shot \
  -P "plugin:org.jetbrains.kotlin.android:variant=main;src/main/res" -cp "$1" @target/sources.txt
grep '\.java$' target/sources.txt > target/java-sources.txt || true
[ ! -s target/java-sources.txt ] || javac -nowarn -encoding UTF-8 --release 11 -proc:none -d target/classes -cp "$1" @target/java-sources.txt
