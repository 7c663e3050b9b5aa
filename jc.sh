#!/bin/bash
# usage: jc.sh OUTDIR [extra source files or dirs...]
# Compiles every stub source (stubs/src/main/java) plus the given mod sources, into OUTDIR.
# Mod classes referenced but not listed are picked up from src/main/java via -sourcepath (their errors show too).
# Prints javac's errors to stdout; filter them with grep for the files you own.
OUT=$1; shift
JAVA_HOME=$(ls -d /usr/lib/jvm/temurin-2*-jdk-* | tail -1)
ROOT=/tmp/h21root
rm -rf "$OUT"; mkdir -p "$OUT"
LIST=$(mktemp)
find $ROOT/stubs/src/main/java -name '*.java' > $LIST
for a in "$@"; do if [ -d "$a" ]; then find "$a" -name '*.java' -not -name '*.[0-9].java' >> $LIST; else echo "$a" >> $LIST; fi; done
"$JAVA_HOME/bin/javac" --release 21 -proc:none -nowarn -Xmaxerrs 100000 -encoding UTF-8 -d "$OUT" \
  -cp "$(cat /work/cp-lib.txt)" -sourcepath "$ROOT/stubs/src/main/java:$ROOT/src/main/java" @$LIST 2>&1 | grep -v '^Note:'
rm -f $LIST
