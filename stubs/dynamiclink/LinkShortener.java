// Stand-in for the dynamic-link service's short-link API, which gk.mokerlib.paid.util.DynamicUrlGenerate
// asks to shorten a long dynamic link. No service on this host: the short link is the long link's
// domain prefix with a code made from the long link, the same code for the same link.
package dynamiclink;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class LinkShortener {

    private static final LinkShortener instance = new LinkShortener();

    private LinkShortener() {
    }

    public static LinkShortener getInstance() {
        return instance;
    }

    /**
     * The short link of a long link "https://prefix/?link=...".
     */
    public String shorten(String longLink) throws Exception {
        int query = longLink == null ? -1 : longLink.indexOf("/?link=");
        if (query < 0 || !longLink.startsWith("http")) {
            throw new IllegalArgumentException("Not a long dynamic link: " + longLink);
        }
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(longLink.getBytes(StandardCharsets.UTF_8));
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            code.append(Integer.toString((digest[i] & 0xff) % 36, 36));
        }
        return longLink.substring(0, query) + "/" + code;
    }
}
