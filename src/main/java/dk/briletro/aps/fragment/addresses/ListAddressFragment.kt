/*
 * Shows a vertical scrolling list of the addresses passed in its arguments.
 */
package dk.briletro.aps.fragment.addresses

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dk.briletro.aps.R
import dk.briletro.aps.fragment.ParentFragment
import dk.briletro.aps.model.DataListAddresses

class ListAddressFragment : ParentFragment() {

    companion object {
        const val EXTRA_ID = "EXTRA_ID"
        const val EXTRA_DATA = "EXTRA_DATA"
        /**
         * The list is stored as parcelables, so a recreated fragment gets its rows back from the
         * arguments without a new request.
         */
        fun newInstance(id: Long, data: ArrayList<DataListAddresses>): ListAddressFragment {
            val frag = ListAddressFragment()
            val args = Bundle()
            args.putLong(EXTRA_ID, id)
            args.putParcelableArrayList(EXTRA_DATA, data)
            frag.arguments = args
            return frag
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.fragment_list_addresses, container, false)
        val rvAddresses = v.findViewById<RecyclerView>(R.id.rvAddresses)
        // Both !! calls throw if the fragment is not attached to an activity or was not built
        // through newInstance.
        val adapter = AddressesListAdapter(activity!!, arguments?.getParcelableArrayList(EXTRA_DATA)!!)

        rvAddresses.layoutManager = LinearLayoutManager(activity!!)
        rvAddresses.adapter = adapter
        return v
    }

}
