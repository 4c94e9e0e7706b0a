/*
 * Writes a multipart/form-data body. Each part gets a boundary line, its own headers, a
 * Content-Type and Content-Length taken from its body, a blank line, the body bytes and a CRLF,
 * and a closing boundary ends the body. The Builder picks a random UUID boundary and requires at
 * least one part. The Part factories make plain parts, or form-data parts that carry a
 * Content-Disposition header.
 */
package com.sankuai.meituan.retrofit2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A multipart/form-data body made of parts.
 */
public final class MultipartBody extends RequestBody {
    private final String boundary;
    private final List<Part> parts;

    MultipartBody(String boundary, List<Part> parts) {
        this.boundary = boundary;
        this.parts = parts;
    }

    public List<Part> parts() {
        return parts;
    }

    public String boundary() {
        return boundary;
    }

    @Override
    public String contentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public long contentLength() throws IOException {
        // The length is found by writing the whole body into memory and counting the bytes, so
        // each part body is written once here and again when sent.
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        writeTo(buffer);
        return buffer.size();
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        for (Part part : parts) {
            // For createFormData("n","bob") this writes --B, Content-Disposition: form-data;
            // name="n", Content-Length: 3, an empty line, bob and CRLF; no Content-Type appears
            // because that body's type is null.
            StringBuilder head = new StringBuilder("--").append(boundary).append("\r\n");
            for (Header header : part.headers) {
                head.append(header.getName()).append(": ").append(header.getValue()).append("\r\n");
            }
            String type = part.body.contentType();
            if (type != null) {
                head.append("Content-Type: ").append(type).append("\r\n");
            }
            long length = part.body.contentLength();
            // A body of unknown length (-1) gets no Content-Length line.
            if (length != -1) {
                head.append("Content-Length: ").append(length).append("\r\n");
            }
            head.append("\r\n");
            out.write(head.toString().getBytes(StandardCharsets.UTF_8));
            part.body.writeTo(out);
            out.write("\r\n".getBytes(StandardCharsets.UTF_8));
        }
        out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
    }

    public static final class Builder {
        /**
         * The random boundary is fixed per builder, so bodies built from one builder share it.
         */
        private final String boundary = UUID.randomUUID().toString();
        private final List<Part> parts = new ArrayList<>();

        public Builder addPart(Part part) {
            parts.add(part);
            return this;
        }

        public MultipartBody build() {
            if (parts.isEmpty()) {
                // An empty multipart body is refused rather than written as a lone closing
                // boundary.
                throw new IllegalStateException("Multipart body must have at least one part.");
            }
            return new MultipartBody(boundary, new ArrayList<>(parts));
        }
    }

    /** One part: its own headers and body. */
    public static final class Part {
        final List<Header> headers;
        final RequestBody body;

        private Part(List<Header> headers, RequestBody body) {
            this.headers = headers;
            this.body = body;
        }

        public static Part create(RequestBody body) {
            return new Part(new ArrayList<Header>(), body);
        }

        public static Part create(List<Header> headers, RequestBody body) {
            return new Part(headers == null ? new ArrayList<Header>() : headers, body);
        }

        public static Part createFormData(String name, String value) {
            return createFormData(name, null, RequestBodyBuilder.build(value, null));
        }

        public static Part createFormData(String name, String filename, RequestBody body) {
            StringBuilder disposition = new StringBuilder("form-data; name=\"").append(name).append('"');
            // A null filename leaves the filename attribute out, as for plain text fields.
            if (filename != null) {
                disposition.append("; filename=\"").append(filename).append('"');
            }
            List<Header> headers = new ArrayList<>();
            headers.add(new Header("Content-Disposition", disposition.toString()));
            return new Part(headers, body);
        }

        public List<Header> headers() {
            return headers;
        }

        public RequestBody body() {
            return body;
        }
    }
}
