/*
 * A function object that passes edited profile info straight to the fragment's doneEditInfo.
 */
package zenrira.com.livekara.profile

import zenrira.com.livekara.model.data.utils.VTDictionary

internal class ProfileEditInfoAction(
    private val fragment: MyProfileFragment
) : (VTDictionary) -> Unit {
    override fun invoke(editInfo: VTDictionary) {
        fragment.doneEditInfo(editInfo)
    }
}
