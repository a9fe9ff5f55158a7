package api

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Url

/** The config server's API. No converter is added, so the body comes back raw. */
interface ApiService {
    @GET
    fun loadConfig(@Url url: String, @HeaderMap headers: Map<String, String>): Call<ResponseBody>
}
