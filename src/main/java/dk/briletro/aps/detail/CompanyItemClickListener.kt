/*
 * Opens the clicked company's detail by passing its id to the owning fragment, which shows it in
 * that fragment's container.
 */
package dk.briletro.aps.detail

import android.view.View

import dk.briletro.aps.model.ShortData

internal class CompanyItemClickListener(
    private val data: ShortData,
    private val fragment: CompanyDetailFragment,
    private val size: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        fragment.startNextFragment(data.id, fragment.containerId, "companies")
    }
}
