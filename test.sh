#!/bin/bash
# usage: test.sh WORKDIR TESTFILE.java [TESTFILE2.java ...]
# Compiles all stubs + the whole mod + the given test files into WORKDIR, then runs those tests with JUnit.
# Resources (src/main/resources) are on the class path. Output: JUnit's summary and failures.
W=$1; shift
JAVA_HOME=$(ls -d /usr/lib/jvm/temurin-2*-jdk-* | tail -1)
ROOT=/tmp/h21root
mkdir -p $W
/tmp/h21root/jc.sh $W/main $(ls -d $ROOT/src/main/java/se/obdeza/*) > $W/compile.txt 2>&1
if grep -q 'error:' $W/compile.txt; then echo "MAIN COMPILE FAILED"; grep -A3 'error:' $W/compile.txt | head -60; exit 1; fi
rm -rf $W/test; mkdir -p $W/test
"$JAVA_HOME/bin/javac" --release 21 -proc:none -nowarn -encoding UTF-8 -d $W/test -cp "$W/main:$(cat /work/cp-lib.txt)" "$@" 2>&1 | grep -v '^Note:'
[ ${PIPESTATUS[0]} -eq 0 ] || { echo "TEST COMPILE FAILED"; exit 1; }
CLASSES=$(for f in "$@"; do sed -n 's/^package \(.*\);/\1/p' $f | head -1 | tr -d '\n'; echo ".$(basename $f .java)"; done | sed 's/^/--select-class=/' | tr '\n' ' ')
cd $W && timeout 600 "$JAVA_HOME/bin/java" -jar ~/.m2/repository/org/junit/platform/junit-platform-console-standalone/1.11.3/junit-platform-console-standalone-1.11.3.jar \
  execute -cp "$W/test:$W/main:$ROOT/src/main/resources:$(cat /work/cp-lib.txt)" --disable-banner --details=tree $CLASSES 2>&1 | grep -v '^WARNING' | tail -80
