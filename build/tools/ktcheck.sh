#!/bin/bash
# Usage: ktcheck.sh FILE.kt... : runs kotlinc on the named Kotlin files, with every Java file of src/main/java and stubs
# (and R) given for reference, and prints the errors. Other Kotlin classes are not seen: errors naming them are not real.
files=(); for f in "$@"; do files+=("$(realpath "$f")"); done
cd "$(dirname "$0")/../.."
M2=~/.m2/repository; out=$(mktemp -d)
kj=$M2/org/jetbrains/kotlin/kotlin-compiler/1.9.22/kotlin-compiler-1.9.22.jar:$M2/org/jetbrains/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar:$M2/org/jetbrains/kotlin/kotlin-stdlib/1.9.22/kotlin-stdlib-1.9.22.jar:$M2/org/jetbrains/kotlin/kotlin-script-runtime/1.9.22/kotlin-script-runtime-1.9.22.jar:$M2/org/jetbrains/kotlin/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar:$M2/org/jetbrains/annotations/13.0/annotations-13.0.jar
{ echo -d; echo "$out/k"; echo -classpath; echo "$(cat target/cp.txt):target/aar-classes"; echo -no-stdlib; echo -no-reflect; echo -jvm-target; echo 17; echo -nowarn; echo "-Xnullability-annotations=@android.annotation:warn"
  printf '%s\n' "${files[@]}"; find src/main/java stubs -name '*.java'; echo target/generated-sources/r; } > "$out/args"
java -Xmx3g -cp "$kj" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler @"$out/args" 2>&1 | grep -E '(^e: |^error:|: error: )' | sed "s|$PWD/||"
rm -rf "$out"
