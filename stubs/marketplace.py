#!/usr/bin/env python3
# Stand-in for the marketplace page that CallDownload's url names, which can't be reached from here.
# It serves a folder tree ROOT/year/month/day/*.csv as the page SppFilesAuto clicks through:
# one entry a folder or file, a "//year/month/day" breadcrumb, the loading indicator, and a click
# on a file name that saves it as a CSV attachment.
# Usage: python3 stubs/marketplace.py ROOT PORT
import html, os, sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, quote, urlparse

PAGE = """<!DOCTYPE html>
<html><head><meta charset="utf-8"><title>Files</title></head><body>
<div class="v-loading-indicator-delay" style="display:none"></div>
<div>//{path}</div>
<div class="v-table-body-wrapper" style="height:300px;overflow:auto"><table>{rows}</table></div>
<iframe name="download" style="display:none"></iframe>
</body></html>"""

class Handler(BaseHTTPRequestHandler):
	def log_message(self, *args):
		pass

	def do_GET(self):
		path = parse_qs(urlparse(self.path).query).get("path", [""])[0].strip("/")
		target = os.path.realpath(os.path.join(self.server.root, path))
		if not (target + os.sep).startswith(self.server.root + os.sep) or not os.path.exists(target):
			return self.send_error(404)
		if os.path.isfile(target):
			data = open(target, "rb").read()
			self.send_response(200)
			self.send_header("Content-Type", "text/csv")
			self.send_header("Content-Disposition", 'attachment; filename="%s"' % os.path.basename(target))
		else:
			rows = "".join('<tr><td><a href="?path=%s"%s>%s</a></td></tr>' % (quote(path + "/" + name),
				' target="download"' if os.path.isfile(os.path.join(target, name)) else "", html.escape(name))
				for name in sorted(os.listdir(target)))
			data = PAGE.format(path=html.escape(path), rows=rows).encode()
			self.send_response(200)
			self.send_header("Content-Type", "text/html; charset=utf-8")
		self.send_header("Content-Length", str(len(data)))
		self.end_headers()
		self.wfile.write(data)

if __name__ == "__main__":
	server = ThreadingHTTPServer(("127.0.0.1", int(sys.argv[2])), Handler)
	server.root = os.path.realpath(sys.argv[1])
	server.serve_forever()
