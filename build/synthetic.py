#!/usr/bin/env python3
"""The view properties of kotlinx.android.synthetic, which the Android Extensions compiler plugin made from
res/layout and which the Kotlin compiler here no longer runs: for each layout that the code imports as
kotlinx.android.synthetic.main.<layout>(.view), one file of extension properties (Activity, Dialog, Fragment,
LayoutContainer; View for .view) that look the view up by its id. Run by Maven in generate-sources."""
import os, re, shutil
import xml.etree.ElementTree as ET

root = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..')
out = os.path.join(root, 'target/generated-sources/synthetic')
A = '{http://schemas.android.com/apk/res/android}'
PLATFORM = {'View': 'android.view', 'ViewStub': 'android.view', 'SurfaceView': 'android.view',
            'TextureView': 'android.view', 'WebView': 'android.webkit'}
OWNERS = [('android.app.Activity', 'findViewById<%s>(R.id.%s)!!'),
          ('android.app.Dialog', 'findViewById<%s>(R.id.%s)!!'),
          ('androidx.fragment.app.Fragment', 'view!!.findViewById<%s>(R.id.%s)!!'),
          ('kotlinx.android.extensions.LayoutContainer', 'containerView!!.findViewById<%s>(R.id.%s)!!')]

def known(cls):
    # a view class that the build does not hold (yet) is typed as a plain View
    path = cls.replace('.', '/')
    return cls.startswith('android.') or any(os.path.exists(os.path.join(root, d, path + ext)) for d, ext in (
        ('src/main/java', '.java'), ('src/main/java', '.kt'), ('stubs', '.java'), ('stubs', '.kt'), ('target/classes', '.class')))


shutil.rmtree(out, ignore_errors=True)
used = set()
for d, _, files in os.walk(os.path.join(root, 'src/main/java')):
    for f in files:
        if f.endswith('.kt'):
            used.update(re.findall(r'import kotlinx\.android\.synthetic\.main\.(\w+)', open(os.path.join(d, f)).read()))
for layout in sorted(used):
    path = os.path.join(root, 'src/main/res/layout', layout + '.xml')
    if not os.path.exists(path):
        continue
    views = []
    for el in ET.parse(path).getroot().iter():
        vid = el.get(A + 'id', '')
        if vid.startswith('@+id/'):
            tag = el.get('class') if el.tag == 'view' else el.tag
            cls = tag if '.' in tag else PLATFORM.get(tag, 'android.widget') + '.' + tag
            views.append((vid[5:], cls if known(cls) else 'android.view.View'))
    for sub, owners in (('', OWNERS), ('.view', [('android.view.View', 'findViewById<%s>(R.id.%s)!!')])):
        pkg = 'kotlinx.android.synthetic.main.' + layout + sub
        lines = ['package ' + pkg, '', 'import com.dorvinia.squeak.R', '']
        for vid, cls in views:
            lines += ['val %s.%s: %s get() = %s' % (owner, vid, cls, get % (cls, vid)) for owner, get in owners]
        os.makedirs(os.path.join(out, pkg.replace('.', '/')), exist_ok=True)
        open(os.path.join(out, pkg.replace('.', '/'), 'Views.kt'), 'w').write('\n'.join(lines) + '\n')
