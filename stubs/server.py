#!/usr/bin/env python3
"""Stand-in for the app's content server: serves /articlec and /pointhos from stubs/data.json."""
import json
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import parse_qs, urlparse

data = json.load(open("stubs/data.json", encoding="utf-8"))


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        query = {k: v[0] for k, v in parse_qs(url.query).items()}
        if url.path == "/articlec":
            size = int(query["pageSize"])
            start = (int(query["pageNo"]) - 1) * size
            value = {"categorya": data["categories"].get(query["type"], [])[start:start + size]}
        elif url.path == "/pointhos":
            value = {"sortseel": data["banner"]}
        else:
            return self.send_error(404)
        self.send_response(200)
        self.end_headers()
        self.wfile.write(json.dumps({"resultcode": "200", "resultvalue": value}).encode())


HTTPServer(("localhost", 8080), Handler).serve_forever()
