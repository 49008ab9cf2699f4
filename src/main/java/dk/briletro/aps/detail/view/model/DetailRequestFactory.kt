/*
 * Builds a DetailRequestViewModel with a slug, id and token, because the default factory can only
 * call no-argument constructors.
 */
package dk.briletro.aps.detail.view.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class DetailRequestFactory(private val slug: String, private val detailId: Long, private val token: String) :
    ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return DetailRequestViewModel(slug, detailId, token) as T
    }
}
