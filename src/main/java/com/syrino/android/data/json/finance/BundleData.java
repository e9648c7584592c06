package com.syrino.android.data.json.finance;

import com.google.gson.annotations.SerializedName;
import com.syrino.android.data.json.JsonData;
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
    @SerializedName("products")
    public List<ProductData> products = new ArrayList<>();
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
    public ProductData getFirstProduct() { return products.isEmpty() ? new ProductData() : products.get(0); }

    // One space or product the bundle gives access to.
    public static class ProductData implements java.io.Serializable {
        @SerializedName("id") public long id = -1L;
        @SerializedName("name") public String name = "";
        @SerializedName("type") public String type = "";
    }

}
