// Stand-in for the ad verification SDK's session context: partner, service script and
// verification scripts.
package e.k.a.a.a.d;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AdSessionContext {
    public final Partner partner;
    public final String omidJs;
    public final List<VerificationScriptResource> verificationScriptResources;
    public final String contentUrl;
    public final String customReferenceData;

    private AdSessionContext(Partner partner, String omidJs, List<VerificationScriptResource> resources,
                             String contentUrl, String customReferenceData) {
        this.partner = partner;
        this.omidJs = omidJs;
        this.verificationScriptResources = Collections.unmodifiableList(new ArrayList<>(resources));
        this.contentUrl = contentUrl;
        this.customReferenceData = customReferenceData;
    }

    public static AdSessionContext createNativeAdSessionContext(Partner partner, String omidJs,
            List<VerificationScriptResource> resources, String contentUrl, String customReferenceData) {
        // No length check on customReferenceData here; the SDK throws IllegalArgumentException
        // when it is longer than 256 characters.
        if (partner == null || omidJs == null || omidJs.isEmpty() || resources == null) {
            throw new IllegalArgumentException("Partner, service script and resources are required");
        }
        return new AdSessionContext(partner, omidJs, resources, contentUrl, customReferenceData);
    }
}
