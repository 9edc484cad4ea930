/*
 * Executes the held request and turns the response body into a parsed markup document, choosing
 * the character set along the way. parse fetches the response into the response field, then reads
 * a prefix of the body and looks for a byte order mark. When neither the mark nor the response
 * gives a charset, it parses that prefix with the default charset and searches meta tags or a
 * leading XML declaration for one. If another charset is found, or the prefix was not the whole
 * body, the marked stream is rewound and parsed again. toAsciiUrl and normalizeUrl are standalone
 * static helpers that convert a URL's host to ASCII and escape its spaces.
 */
package androidx.annotation;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.CharArrayReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.IDN;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.Objects;

public final class DocumentConnection implements WebConnection {
   public static final Charset UTF_8 = Charset.forName("UTF-8");
   public static final Charset ISO_8859_1 = Charset.forName("ISO-8859-1");
   /**
    * Stays null until parse executes the request; parse then reuses it as the source of the body,
    * charset and base URI.
    */
   public ResponseData response;
   public RequestData request;

   public DocumentConnection() {
      this.request = new RequestData();
   }

   /**
    * Only a host containing a character above 127 is rewritten through IDN.toASCII. A pure ASCII
    * host returns the same URL object, so callers cannot rely on getting a new instance.
    */
   public static URL toAsciiUrl(URL input) {
      String host = input.getHost();
      String[] strArrays = StringTable.entries;
      FeatureFlags.checkObjectNotNull(host);

      boolean asciiOnly = true;
      for (int i = 0; i < host.length(); i++) {
         if (host.charAt(i) > 127) {
            asciiOnly = false;
            break;
         }
      }

      if (!asciiOnly) {
         try {
            String asciiHost = IDN.toASCII(input.getHost());
            input = new URL(input.getProtocol(), asciiHost, input.getPort(), input.getFile());
         } catch (MalformedURLException e) {
            throw new IllegalArgumentException(e);
         }
      }

      return input;
   }

   public static URL normalizeUrl(URL input) {
      input = toAsciiUrl(input);

      try {
         String normalizedUrlString = input.toExternalForm().replace(" ", "%20");
         URI uri = new URI(normalizedUrlString);
         return new URL(uri.toASCIIString());
      } catch (URISyntaxException | MalformedURLException e) {
         return input;
      }
   }

   public final MarkupDocument parse() throws IOException {
      RequestBase requestBase = this.request;
      Objects.requireNonNull(requestBase);
      requestBase.method = 1;
      this.response = ResponseData.execute(this.request, null);
      FeatureFlags.checkObjectNotNull(this.response);
      ResponseData response = this.response;
      FeatureFlags.checkTrueWithMessage(response.executed, "Request must be executed (with .execute(), .get(), or .post() before parsing response");

      MarkupDocument document;

      // A body kept as bytes gets a fresh stream and a cleared read flag, so a buffered response
      // can be parsed again. A consumed stream without bytes is rejected by the check below.
      if (response.byteData != null) {
         response.bodyStream = new ByteArrayInputStream(response.byteData.array());
         response.inputStreamRead = false;
      }

      FeatureFlags.checkFalseWithMessage(response.inputStreamRead, "Input stream already read and parsed, cannot re-read.");

      InputStream inputStream = response.bodyStream;
      String charset = response.charset;
      String baseUri = ((RequestBase) response).url.toExternalForm();
      MediaBundleUtils parser = response.request.parser;

      // With no body at all, the result is an empty document that carries only the base URI.
      if (inputStream == null) {
         document = new MarkupDocument(baseUri);
      } else {
         TimeoutInputStream input = TimeoutInputStream.wrap(inputStream, 0);

         try {
            // The mark lets reset replay the bytes consumed during charset detection. Its limit of
            // 32768 must cover the prefix plus the single byte probed after it.
            input.mark(32768);
            InputStream bufferedInput = TimeoutInputStream.wrap(input, 5119);
            Objects.requireNonNull(bufferedInput);

            // Read the first bytes to detect the charset
            byte[] buffer = new byte[5119];
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(5119);

            // Copies at most 5119 bytes. Each read lowers remainingBytes, and the read that
            // reaches or passes it writes only the remainder. For example, reads of 4096 and then
            // 2000 bytes keep 4096 plus 1023.
            int remainingBytes = 5119;
            while (true) {
               int bytesRead = bufferedInput.read(buffer);
               if (bytesRead == -1) {
                  break;
               }

               if (bytesRead >= remainingBytes) {
                  byteArrayOutputStream.write(buffer, 0, remainingBytes);
                  break;
               }

               remainingBytes -= bytesRead;
               byteArrayOutputStream.write(buffer, 0, bytesRead);
            }
            ByteBuffer firstBytes = ByteBuffer.wrap(byteArrayOutputStream.toByteArray());

            // One more read returning -1 right after the prefix means the whole body fit in it.
            // reset then rewinds input to the mark in either case.
            boolean fullyBuffered = input.read() == -1;
            input.reset();

            // A byte order mark overrides any charset given by the response.
            FlaggedValue charsetInfo = CharsetUtils.detectBom(firstBytes);
            if (charsetInfo != null) {
               charset = (String) charsetInfo.value;
            }

            // With no known charset, the prefix is parsed with the default charset only so that a
            // declared charset can be found in it.
            if (charset == null) {
               document = null;
               try {
                  CharBuffer decoded = CharsetUtils.DEFAULT_CHARSET.decode(firstBytes);
                  if (decoded.hasArray()) {
                     CharArrayReader reader = new CharArrayReader(decoded.array(), decoded.arrayOffset(), decoded.limit());
                     document = ((DocumentBuilder)parser.treeBuilder).parse(reader, baseUri, parser);
                  } else {
                     String asString = decoded.toString();
                     StringReader stringReader = new StringReader(asString);
                     document = ((DocumentBuilder)parser.treeBuilder).parse(stringReader, baseUri, parser);
                  }
               } catch (ReaderException e) {
                  throw (IOException)e.getCause();
               }

               Objects.requireNonNull(document);
               FeatureFlags.checkNotEmpty("meta[http-equiv=content-type], meta[charset]");

               String selectedCharset = null;
               CountedList matches = SelectorParser.parse("meta[http-equiv=content-type], meta[charset]");
               FeatureFlags.checkObjectNotNull(matches);
               Iterator iterator = ElementCollector.collect(matches, document).iterator();

               // The first meta element that yields a charset wins. On an http-equiv element, its
               // content value is tried before its own charset attribute.
               while (iterator.hasNext()) {
                  MarkupNode meta = (MarkupElement) iterator.next();
                  if (meta.hasAttribute("http-equiv")) {
                     selectedCharset = CharsetUtils.getCharsetFromContentType(meta.attr("content"));
                  }

                  if (selectedCharset == null && meta.hasAttribute("charset")) {
                     selectedCharset = meta.attr("charset");
                  }

                  if (selectedCharset != null) {
                     break;
                  }
               }

               // Falls back to an XML declaration as the first child. That can be a real
               // declaration node or a comment whose data reads as one.
               if (selectedCharset == null && document.childNodeSize() > 0) {
                  MarkupNode first = document.childNode(0);
                  SessionBundleValue xmlDecl = null;

                  if (first instanceof XmlDeclarationNode) {
                     xmlDecl = (XmlDeclarationNode) first;
                  } else if (first instanceof CommentNode) {
                     CommentNode dataNode = (CommentNode) first;
                     if (CommentNode.isXmlDeclarationData(dataNode.getData())) {
                        xmlDecl = dataNode.asXmlDeclaration();
                     }
                  }

                  if (xmlDecl != null && xmlDecl.getStringValue().equalsIgnoreCase("xml")) {
                     selectedCharset = xmlDecl.getAttribute("encoding");
                  }
               }

               selectedCharset = CharsetUtils.validateCharset(selectedCharset);
               // The prefix-parsed document is kept only when it holds the whole body and no other
               // charset was declared. Any other charset is stored with its quotes stripped and
               // forces a full reparse.
               if (selectedCharset == null || selectedCharset.equalsIgnoreCase(CharsetUtils.DEFAULT_CHARSET_NAME)) {
                  // Reparse from the stream unless the whole body was already decoded
                  if (!fullyBuffered) {
                     document = null;
                  }
               } else {
                  charset = selectedCharset.trim().replaceAll("[\"']", "");
                  document = null;
               }
            } else {
               // A charset from the response or a byte order mark is checked here and always leads
               // to a full parse from the stream.
               FeatureFlags.checkNotEmptyWithMessage(charset, "Must set charset arg to character set of file to parse. Set to null to attempt to detect from HTML");
               document = null;
            }

            if (document == null) {
               if (charset == null) {
                  charset = CharsetUtils.DEFAULT_CHARSET_NAME;
               }

               BufferedReader reader = new BufferedReader(new InputStreamReader(input, charset), 32768);

               try {
                  // When the flag on the byte order mark result is set, one character is skipped
                  // before parsing, and the check requires that exactly one was skipped.
                  if (charsetInfo != null && charsetInfo.flag) {
                     long skipped = reader.skip(1L);
                     FeatureFlags.checkTrue(skipped == 1L);
                  }

                  try {
                     document = ((DocumentBuilder)parser.treeBuilder).parse(reader, baseUri, parser);
                  } catch (ReaderException e) {
                     throw (IOException)e.getCause();
                  }

                  Charset actualCharset;
                  if (charset.equals(CharsetUtils.DEFAULT_CHARSET_NAME)) {
                     actualCharset = CharsetUtils.DEFAULT_CHARSET;
                  } else {
                     actualCharset = Charset.forName(charset);
                  }

                  document.outputSettings.charset = actualCharset;
                  // If the chosen charset cannot encode, output falls back to the default charset.
                  if (!actualCharset.canEncode()) {
                     document.applyCharset(CharsetUtils.DEFAULT_CHARSET);
                  }
               } finally {
                  reader.close();
               }
            }
         } finally {
            input.close();
         }
      }

      // The charset actually used is written back to the response. The response is marked read, so
      // a later parse of the same stream is refused, and its resources are released.
      String actualCharsetName = document.outputSettings.charset.name();
      response.charset = actualCharsetName;
      response.inputStreamRead = true;
      response.releaseResources();
      return document;
   }
}
