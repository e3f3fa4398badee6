#!/usr/bin/env python3
"""Finds the first-commit files that don't compile yet and writes them into pom.xml's exclusion list.

Compiles src/main/java (less R$drawable/R$integer) with the generated R and stubs/main, drops every
file javac reports an error in, and repeats until the rest compiles.  Run after `mvn generate-sources`
(it needs target/generated-sources/r) and `mvn dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=compile`.
"""
import os, re, subprocess, sys, tempfile

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
os.chdir(root)
src = 'src/main/java'
keep_out = {'com/calnoria/egyptgame/R$drawable.java', 'com/calnoria/egyptgame/R$integer.java'}
files = sorted(os.path.relpath(os.path.join(d, f), src) for d, _, fs in os.walk(src) for f in fs if f.endswith('.java'))
files = [f for f in files if f not in keep_out]
extra = [os.path.join(d, f) for base in ('target/generated-sources/r', 'stubs/main')
         for d, _, fs in os.walk(base) for f in fs if f.endswith('.java')]
cp = open('target/cp.txt').read().strip()
excluded = set()
out = tempfile.mkdtemp()
empty = tempfile.mkdtemp()
while True:
    todo = [os.path.join(src, f) for f in files if f not in excluded] + extra
    with open(os.path.join(out, 'args'), 'w') as a:
        a.write('\n'.join('"%s"' % t for t in todo))
    r = subprocess.run(['javac', '-J-Xmx4g', '-nowarn', '-encoding', 'UTF-8', '-Xmaxerrs', '100000', '-proc:full',
                        '-d', os.path.join(out, 'classes'), '-cp', cp, '-sourcepath', empty, '@' + os.path.join(out, 'args')],
                       capture_output=True, text=True)
    bad = set()
    for line in r.stderr.splitlines():
        m = re.match(r'^(\S+\.java):\d+: error:', line)
        if m:
            bad.add(os.path.normpath(m.group(1)))
    if not bad and r.returncode != 0:
        sys.exit('javac failed without a file to drop:\n' + r.stderr[-3000:])
    if not bad:
        break
    stub_bad = [b for b in bad if not b.startswith(src)]
    if stub_bad:
        sys.exit('errors outside src/main/java:\n' + '\n'.join(l for l in r.stderr.splitlines() if any(l.startswith(s) for s in stub_bad))[:5000])
    excluded |= {os.path.relpath(b, src) for b in bad}
    print('dropping %d, %d excluded' % (len(bad), len(excluded)), file=sys.stderr)

pom = open('pom.xml').read()
begin, end = '<!-- BEGIN files that do not compile yet -->', '<!-- END files that do not compile yet -->'
i, j = pom.index(begin) + len(begin), pom.index(end)
indent = '\n' + ' ' * 20
body = ''.join(indent + '<exclude name="%s"/>' % e for e in sorted(excluded)) + indent
open('pom.xml', 'w').write(pom[:i] + body + pom[j:])
print('%d of %d files compile; %d excluded' % (len(files) - len(excluded), len(files), len(excluded)))
