package app.download;

import android.os.Build;
import android.text.TextUtils;

import com.prinorix.app.App;

import app.config.settings.ApiCall;
import app.download.request.ApiRequest;
import app.download.content.ContentSource;
import app.model.offer.ProductOffer;
import app.startup.DeviceUtils;

/**
 * Builds the premium upgrade url with the device and product parameters.
 */
public class PremiumUpgradeUrlBuilder {

    public final ContentSource dataSource;
    public final NetworkClient client;

    public PremiumUpgradeUrlBuilder(ContentSource dataSource, NetworkClient client) {
        this.dataSource = dataSource;
        this.client = client;
    }

    public String buildUpgradeUrl(ProductOffer productOffer) {
        ApiCall productRequest = dataSource.getApiCall("premium_upgrade");
        // the product request has a url which needs to be concatenated with a few more properties.
        ApiRequest addParameters = this.client.createRequest(productRequest);
        String deviceId = d.c0.f_2.h();
        // String.valueOf turns a null device id into the text "null" rather than omitting it.
        addParameters.queryParams.put("device_id", String.valueOf(deviceId));
        // A null model is sent as an empty value, so the parameter is always present.
        String model = Build.MODEL == null ?
            "" :
            Build.MODEL;
        addParameters.queryParams.put("model", model);
        String productsId = productOffer.getProducts();
        // A null products value is also sent as the text "null".
        addParameters.queryParams.put("products", String.valueOf(productsId));
        String productId = productOffer.getProductId();
        // The product parameter is added only when an id exists.
        if (productId != null) {
            addParameters.queryParams.put("product", productId);
        }
        String deviceType = DeviceUtils.getDeviceType();
        addParameters.queryParams.put("device_type", deviceType);
        // Only for the billing provider matched here, the extra payment option is always added.
        // The mdn is added only when it is neither null nor empty.
        if ("uscellular".equals(App.instance.appComponent.getConfigLoader().getConfiguration().getSettings().getBilling().getProvider())) {
            addParameters.queryParams.put("addl_pmt_opts", "uscellular");
            String mdn;
            mdn = d.c0.f_2.i();
            if (!TextUtils.isEmpty(mdn)) {
                addParameters.queryParams.put("mdn", mdn);
            }
        }

        return addParameters.buildUrl().toString();
    }
}
