package com.syrino.android.data.json.finance;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.app.models.spaces.SolmeBexImpl;
import com.syrino.android.app.models.spaces.api.OwnableSpace;
import com.syrino.android.data.json.JsonData;
import com.syrino.android.features.midetec.data.SolmeBexData;
import java.util.ArrayList;
import java.util.List;

/**
 * A bundle with its products and benefits.
 */
@SuppressWarnings("unused") // Filled by Gson
public class BundleData extends BundleThinData {
    @SerializedName("description")
    public String description = "";
    @SerializedName("archived_at")
    public String archivedAt = "";
    @SerializedName("product_count")
    public int productCount = 0;
    @SerializedName("benefits")
    public List<String> benefits = new ArrayList<>();
    // The spaces the bundle gives access to, as the server sends them; read through getProducts().
    @SerializedName("products")
    public List<SolmeBexData> productsData = new ArrayList<>();
    private transient List<OwnableSpace> products = null;
    // What a member answers before joining through this bundle.
    @SerializedName("profile_questions")
    public List<RequestAccessQuestionData> profileQuestions = new ArrayList<>();
    @SerializedName("annual_discount_percent")
    public int annualDiscountPercent = 0;

    public int getPlanCount() { return plans.size(); }
    public boolean isSingleProductBundle() { return totalProductCount <= 1; }
    public boolean isMultiProductBundle() { return totalProductCount > 1; }
    public boolean hasAnnualDiscount() { return annualDiscountPercent > 0; }
    public boolean getAllQuestionsRequired() { return profileQuestions.stream().allMatch(RequestAccessQuestionData::isRequired); }
    public boolean getAllQuestionsOptional() { return profileQuestions.stream().noneMatch(RequestAccessQuestionData::isRequired); }
    public OwnableSpace getFirstProduct() { return getProducts().isEmpty() ? OwnableSpace.EMPTY.INSTANCE : getProducts().get(0); }

    // The bundle's spaces as space models, built (and cached with the other spaces) on first read.
    public List<OwnableSpace> getProducts() {
        if (products == null) {
            products = new ArrayList<>();
            for (SolmeBexData data : productsData) products.add(new SolmeBexImpl(data));
        }
        return products;
    }

}
