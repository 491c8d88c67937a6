#!/usr/bin/env python3
"""ObreTec's stub servers: a stand-in for the GitHub releases API (and its asset downloads) that the
updater talks to in tests and in the README's start, and (routes in metadata.py) for the metadata services the
cover search talks to. Python 3 standard library only, 127.0.0.1 only.

    python3 stubs/server.py --port N     # N = 0 picks a free port; the first stdout line is "PORT <n>"

Point the app at it with the system property obretec.update.releasesUrl=http://127.0.0.1:<n>/repos/o/r/releases.
Routes live in ROUTES (a path regex and a handler); data comes from the folders next to this file:
releases/releases.json is the releases list, releases/<tag>/ holds each release's assets. In served JSON,
{base} becomes this server's base URL, and {sha256:<file>}, {signer:<file>}, {size:<file>} become the
SHA-256, signing-certificate SHA-256 and size of that file under releases/, computed from the file.
"""
import argparse
import hashlib
import re
import sys
import zipfile
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from pathlib import Path
from urllib.parse import urlsplit

import metadata

ROOT = Path(__file__).resolve().parent
RELEASES = ROOT / "releases"


def der_item(data, pos):
    """Reads one DER tag/length at pos; returns (tag, start of content, end of content)."""
    tag, length = data[pos], data[pos + 1]
    pos += 2
    if length & 0x80:
        count = length & 0x7F
        length = int.from_bytes(data[pos:pos + count], "big")
        pos += count
    return tag, pos, pos + length


def signer_certificate(apk):
    """The first certificate in the APK's v1 signature block (META-INF/*.RSA|DSA|EC, PKCS#7 SignedData)."""
    with zipfile.ZipFile(apk) as zf:
        name = next(n for n in zf.namelist() if re.fullmatch(r"META-INF/[^/]+\.(RSA|DSA|EC)", n))
        data = zf.read(name)
    _, pos, _ = der_item(data, 0)                     # ContentInfo
    _, _, end = der_item(data, pos)                   # contentType OID
    _, pos, _ = der_item(data, end)                   # [0] content
    _, pos, _ = der_item(data, pos)                   # SignedData
    while True:                                       # version, digestAlgorithms, contentInfo, then [0] certificates
        tag, start, end = der_item(data, pos)
        if tag == 0xA0:
            _, _, cert_end = der_item(data, start)
            return data[start:cert_end]
        pos = end


def fill(text, base):
    def value(match):
        kind, name = match.group(1), match.group(2)
        path = (RELEASES / name).resolve()
        if kind == "size":
            return str(path.stat().st_size)
        blob = signer_certificate(path) if kind == "signer" else path.read_bytes()
        return hashlib.sha256(blob).hexdigest()
    text = re.sub(r"\{(sha256|signer|size):([^}]+)\}", value, text)
    return text.replace("{base}", base)


def releases(handler, match):
    body = fill((RELEASES / "releases.json").read_text("utf-8"), handler.base()).encode()
    etag = '"%s"' % hashlib.sha256(body).hexdigest()[:32]
    if handler.headers.get("If-None-Match") == etag:
        handler.send_response(304)
        handler.send_header("ETag", etag)
        handler.end_headers()
        return
    handler.reply(200, body, "application/json", {"ETag": etag})


def asset(handler, match):
    tag, name = match.group("tag"), match.group("name")
    folder = RELEASES / tag
    if name.endswith(".sha256") and (folder / name[:-7]).is_file():
        digest = hashlib.sha256((folder / name[:-7]).read_bytes()).hexdigest()
        return handler.reply(200, ("%s  %s\n" % (digest, name[:-7])).encode(), "text/plain")
    path = folder / name
    if "/" in name or not path.is_file():
        return handler.reply(404, b"Not Found", "text/plain")
    if name.endswith(".json"):
        return handler.reply(200, fill(path.read_text("utf-8"), handler.base()).encode(), "application/json")
    handler.reply(200, path.read_bytes(), "application/octet-stream")


ROUTES = [
    (re.compile(r"^/repos/[^/]+/[^/]+/releases$"), releases),
    (re.compile(r"^/download/(?P<tag>[^/]+)/(?P<name>[^/]+)$"), asset),
] + metadata.ROUTES


class Handler(BaseHTTPRequestHandler):
    def base(self):
        return "http://%s:%d" % self.server.server_address[:2]

    def reply(self, status, body, content_type, headers=None):
        self.send_response(status)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(body)))
        for key, value in (headers or {}).items():
            self.send_header(key, value)
        self.end_headers()
        if self.command != "HEAD":
            self.wfile.write(body)

    def do_GET(self):
        path = urlsplit(self.path).path
        for pattern, handler in ROUTES:
            match = pattern.match(path)
            if match:
                return handler(self, match)
        self.reply(404, b"Not Found", "text/plain")

    do_HEAD = do_GET
    do_POST = do_GET


def main():
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument("--port", type=int, default=8765)
    server = ThreadingHTTPServer(("127.0.0.1", parser.parse_args().port), Handler)
    print("PORT %d" % server.server_address[1], flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    sys.exit(main())
