/*
 * Captures FBCompanyDriver as a full generic type for Gson.
 */
package taxo.base.firebase

import com.google.gson.reflect.TypeToken
import taxo.base.FBCompanyDriver

internal class CompanyDriverTypeToken : TypeToken<FBCompanyDriver>() {
}
