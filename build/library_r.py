#!/usr/bin/env python3
"""Writes the R class of each library package whose resource names were shortened (R.layout.k, R.id.aE, ...).

Those short names repeat from one library to the next with other meanings, while an app has one resource table. So each
library's resources carry its prefix in res (search__k is com.example.search's R.layout.k), and its R is the app's R with
the prefix taken off: field X is the resource prefix__X where that exists, else the app's X. A styleable index field
takes the name of its attribute (sidebar__A_sidebar__B is R.styleable.B of com.welrovan.sidebar).
Usage: library_r.py <app R.java> <output root> <package>=<prefix> ...
"""
import os, re, sys

app_r, out_root, libraries = sys.argv[1], sys.argv[2], sys.argv[3:]
text = open(app_r, encoding='utf-8').read()
text = re.sub(r'/\*.*?\*/', '', text, flags=re.S)
app_package = re.search(r'^package ([\w.]+);', text, re.M).group(1)
types = []  # (type, [(name, declaration)])
for m in re.finditer(r'public static final class (\w+) \{(.*?)\n    \}', text, re.S):
    fields = [(f.group(2), f.group(0)) for f in
              re.finditer(r'public static final int(\[\])? (\w+)\s*=\s*(\{[^}]*\}|[^;]+);', m.group(2))]
    types.append((m.group(1), fields))

for library in libraries:
    package, prefix = library.split('=')
    mark = prefix + '__'
    lines = ['/* Made by build/library_r.py from %s.R: do not edit. */' % app_package,
             'package %s;' % package, '', 'public final class R {']
    for type_name, fields in types:
        own = {}
        for name, declaration in fields:
            if name.startswith(mark):
                short = name[len(mark):]
                if type_name == 'styleable' and ('_' + mark) in short:
                    short = short.split('_' + mark, 1)[1]
                own[short] = declaration.replace(' ' + name, ' ' + short, 1)
        shared = {name: declaration for name, declaration in fields if '__' not in name and name not in own}
        lines.append('    public static final class %s {' % type_name)
        for declaration in list(shared.values()) + list(own.values()):
            lines.append('        ' + ' '.join(declaration.split()))
        lines.append('    }')
    lines.append('}')
    path = os.path.join(out_root, *package.split('.'), 'R.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, 'w', encoding='utf-8').write('\n'.join(lines) + '\n')
