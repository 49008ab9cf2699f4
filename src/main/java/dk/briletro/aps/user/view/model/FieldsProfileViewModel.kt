/*
 * Holds profile phone, email, name and avatar as data-binding observable strings, each starting
 * empty. Every setter stores the value and then notifies its own BR id, so bound views refresh on
 * assignment.
 */
package dk.briletro.aps.user.view.model

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import dk.briletro.aps.BR

class FieldsProfileViewModel : BaseObservable() {
        @Bindable
        var phone: String = ""
                set(value) {
                        field = value
                        // Notifying after the field is set means listeners that read the getter
                        // see the new value.
                        notifyPropertyChanged(BR.phone)
                }

        @Bindable
        var email: String = ""
                set(value) {
                        field = value
                        notifyPropertyChanged(BR.email)
                }

        @Bindable
        var name: String = ""
                set(value) {
                        field = value
                        notifyPropertyChanged(BR.name)
                }

        @Bindable
        var avatar: String = ""
                set(value) {
                        field = value
                        notifyPropertyChanged(BR.avatar)
                }
}
