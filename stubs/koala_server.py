"""Stand-in for the app's API server: url/parser, user/search and the files of stubs/."""
import html, json, os, re, sys, urllib.request
from http.server import SimpleHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

class Handler(SimpleHTTPRequestHandler):
    def do_GET(self):
        parts = urlsplit(self.path)
        query = parse_qs(parts.query)
        if parts.path == '/url/parser':
            url = query.get('url', [''])[0]
            try:
                page = urllib.request.urlopen(url, timeout=10).read().decode(errors='replace')
            except Exception:
                return self.answer({'respCode': 1})
            found = re.search(r'<title[^>]*>(.*?)</title>', page, re.I | re.S)
            title = html.unescape(found.group(1)).strip() if found else ''
            self.answer({'respCode': 0, 'card': {'url': url, 'title': title or url}})
        elif parts.path == '/user/search':
            keyword = query.get('keyword', [''])[0].lower()
            users = json.load(open('users.json'))
            self.answer({'respCode': 0, 'users': [u for u in users if keyword in u['nickname'].lower()]})
        else:
            super().do_GET()

    def answer(self, data):
        self.send_response(200)
        self.end_headers()
        self.wfile.write(json.dumps(data).encode())

os.chdir(os.path.dirname(os.path.abspath(__file__)))
ThreadingHTTPServer(('localhost', int((sys.argv[1:] or [8765])[0])), Handler).serve_forever()
