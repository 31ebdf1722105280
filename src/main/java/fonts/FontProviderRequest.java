/*
 * Holds a font provider query in final fields. The constructor stores each argument as given, so
 * the certificate lists are shared with the caller, not copied.
 */
package fonts;

import java.util.List;

/**
 * What to ask a font provider for: its authority and package, the query, and the certificate
 * sets the provider may be signed with.
 */
public final class FontProviderRequest {
    public final String authority;
    public final String providerPackage;
    public final String query;
    public final List<List<byte[]>> certificates;

    public FontProviderRequest(String authority, String providerPackage, String query,
                               List<List<byte[]>> certificates) {
        this.authority = authority;
        this.providerPackage = providerPackage;
        this.query = query;
        this.certificates = certificates;
    }
}
