#!/usr/bin/env python3
"""Build step run by Maven (generate-sources): lays out what javac, kotlinc, aapt and Robolectric read.

1. Copies src/main/java, less the files named in excluded-sources.txt, to target/src.
2. Unpacks the AARs that the dependency plugin fetched to target/aars: their classes (classes.jar,
   libs/*.jar) go to target/classes, so that both compilers and the tests see them, less those whose name
   a stand-in under stubs/ takes; their res/ to aapt.
   target/classes and target/test-classes are laid anew each build, so that no class of an excluded
   or changed file, nor an id inlined from an older R, lingers.
3. Runs Debian's aapt over src/main/res and the AARs' res/: R.java (constant ids) for the app package,
   every AAR package and every package whose R the code names; target/resources.ap_ for Robolectric.
4. Writes com/android/tools/test_config.properties, which tells Robolectric where all that lies.
"""
import glob, os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.abspath(sys.argv[1]) if len(sys.argv) > 1 else os.path.join(ROOT, 'target')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
JAVA = os.path.join(ROOT, 'src/main/java')
MANIFEST = os.path.join(ROOT, 'src/main/AndroidManifest.xml')


def copy_sources():
    excluded = set()
    path = os.path.join(ROOT, 'excluded-sources.txt')
    if os.path.exists(path):
        excluded = {l.strip() for l in open(path, encoding='utf-8') if l.strip() and not l.startswith('#')}
    out = os.path.join(TARGET, 'src')
    shutil.rmtree(out, ignore_errors=True)
    n = 0
    for d, _, files in os.walk(JAVA):
        for f in files:
            src = os.path.join(d, f)
            rel = os.path.relpath(src, ROOT)
            if rel in excluded:
                continue
            dst = os.path.join(out, os.path.relpath(src, JAVA))
            os.makedirs(os.path.dirname(dst), exist_ok=True)
            shutil.copy2(src, dst)
            n += 1
    print(f'prepare: {n} source files in the build, {len(excluded)} excluded')


def sanitize(res):
    """Debian's aapt is aapt1: it reads `<item type="id">` for `<id>`, no format given anew to android: attrs,
    and no `@id/` before its `@+id/`."""
    for f in glob.glob(os.path.join(res, '*', '*.xml')):
        if not os.path.basename(os.path.dirname(f)).startswith('values'):
            text = open(f, encoding='utf-8').read()
            if '"@id/' in text:
                open(f, 'w', encoding='utf-8').write(text.replace('"@id/', '"@+id/'))
    for f in glob.glob(os.path.join(res, 'values*', '*.xml')):
        text = open(f, encoding='utf-8').read()
        new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        new = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', new)
        new = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', new)
        if new != text:
            open(f, 'w', encoding='utf-8').write(new)


def unpack_aars():
    classes = os.path.join(TARGET, 'aar-classes')
    resroot = os.path.join(TARGET, 'aar-res')
    os.makedirs(classes, exist_ok=True)
    res_dirs, packages = [], []
    for aar in sorted(glob.glob(os.path.join(TARGET, 'aars', '*.aar'))):
        name = os.path.basename(aar)[:-4]
        dest = os.path.join(resroot, name)
        stamp = os.path.join(classes, '.unpacked-' + name)
        with zipfile.ZipFile(aar) as z:
            manifest = z.read('AndroidManifest.xml').decode('utf-8')
            if not os.path.exists(stamp) or os.path.getmtime(stamp) < os.path.getmtime(aar):
                shutil.rmtree(dest, ignore_errors=True)
                os.makedirs(dest)
                for entry in z.namelist():
                    if entry.startswith('res/') and not entry.endswith('/'):
                        z.extract(entry, dest)
                    elif entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                        jar = z.extract(entry, dest)
                        with zipfile.ZipFile(jar) as cj:
                            for c in cj.namelist():
                                if not c.startswith('META-INF/') or c.endswith('.kotlin_module'):
                                    cj.extract(c, classes)
                sanitize(os.path.join(dest, 'res'))
                open(stamp, 'w').close()
        pkg = re.search(r'package="([^"]+)"', manifest).group(1)
        packages.append(pkg)
        if os.path.isdir(os.path.join(dest, 'res')):
            res_dirs.append(os.path.join(dest, 'res'))
    out = os.path.join(TARGET, 'classes')
    shutil.rmtree(out, ignore_errors=True)
    shutil.copytree(classes, out, copy_function=os.link, ignore=taken_by_stubs(classes))
    return res_dirs, packages


def taken_by_stubs(classes):
    """An AAR's class (and its inner classes) whose name a stand-in under stubs/ takes stays off the class path,
    e.g. React Native's native maps, whose C++ half does not load in the JVM."""
    def ignore(directory, names):
        stubs = os.path.join(ROOT, 'stubs', os.path.relpath(directory, classes))
        return [n for n in names if n.endswith('.class') and os.path.exists(os.path.join(stubs, n[:-6].split('$')[0] + '.java'))]
    return ignore


def code_r_packages():
    """Packages whose R the code names: `import a.b.R;`, `a.b.R.x`, and R used bare in a package."""
    pkgs = set()
    roots = [os.path.join(TARGET, 'src'), os.path.join(ROOT, 'stubs')]
    for root in roots:
        for d, _, files in os.walk(root):
            for f in files:
                if not f.endswith(('.java', '.kt')):
                    continue
                text = open(os.path.join(d, f), encoding='utf-8', errors='replace').read()
                for m in re.finditer(r'\b((?:[a-z][\w]*\.)+)R\b(?=[.;\s])', text):
                    pkgs.add(m.group(1)[:-1])
                if not re.search(r'^\s*import\s+[\w.]+\.R\b', text, re.M) and re.search(r'(?<![\w.])R\.(id|string|layout|drawable|color|dimen|style|anim|mipmap|raw|array|attr|styleable|xml|menu|bool|integer|font|plurals)\b', text):
                    m = re.search(r'^\s*package\s+([\w.]+)', text, re.M)
                    if m:
                        pkgs.add(m.group(1))
    # A package that already holds a decompiled R$x class keeps it and gets no generated R.
    pkgs.discard('android')
    return {p for p in pkgs if not glob.glob(os.path.join(JAVA, p.replace('.', '/'), 'R$*.java'))}


def run_aapt(res_dirs, packages):
    gen = os.path.join(TARGET, 'generated-sources', 'r')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    app_pkg = re.search(r'package="([^"]+)"', open(MANIFEST, encoding='utf-8').read()).group(1)
    extra = sorted((set(packages) | code_r_packages()) - {app_pkg})
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', MANIFEST, '-I', FRAMEWORK, '-J', gen, '-F', os.path.join(TARGET, 'resources.ap_'),
           '-S', os.path.join(ROOT, 'src/main/res')]
    for r in res_dirs:
        cmd += ['-S', r]
    if os.path.isdir(os.path.join(ROOT, 'src/main/assets')):
        cmd += ['-A', os.path.join(ROOT, 'src/main/assets')]
    if extra:
        cmd += ['--extra-packages', ':'.join(extra)]
    subprocess.run(cmd, check=True)
    return app_pkg


def write_test_config(app_pkg):
    shutil.rmtree(os.path.join(TARGET, 'test-classes'), ignore_errors=True)
    d = os.path.join(TARGET, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(d, exist_ok=True)
    with open(os.path.join(d, 'test_config.properties'), 'w') as f:
        f.write(f'android_merged_manifest={MANIFEST}\n')
        f.write(f'android_merged_assets={os.path.join(ROOT, "src/main/assets")}\n')
        f.write(f'android_resource_apk={os.path.join(TARGET, "resources.ap_")}\n')
        f.write(f'android_custom_package={app_pkg}\n')


if __name__ == '__main__':
    copy_sources()
    res_dirs, packages = unpack_aars()
    write_test_config(run_aapt(res_dirs, packages))
