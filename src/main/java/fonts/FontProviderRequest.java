package fonts;

import java.util.List;

/**
 * What to ask a font provider for: its authority and package, the query, and the certificate
 * sets the provider may be signed with.
 */
public final class FontProviderRequest {
    private final String authority;
    private final String providerPackage;
    private final String query;
    private final List<List<byte[]>> certificates;

    public FontProviderRequest(String authority, String providerPackage, String query,
                               List<List<byte[]>> certificates) {
        this.authority = authority;
        this.providerPackage = providerPackage;
        this.query = query;
        this.certificates = certificates;
    }

    public String getAuthority() {
        return authority;
    }

    public String getProviderPackage() {
        return providerPackage;
    }

    public String getQuery() {
        return query;
    }

    public List<List<byte[]>> getCertificates() {
        return certificates;
    }
}
