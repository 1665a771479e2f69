/*
 * Copies the whole text of the name field into the edited profile after every change; the other
 * two TextWatcher hooks do nothing.
 */
package com.calvetec.home;

import android.text.Editable;
import android.text.TextWatcher;

final class NameWatcher implements TextWatcher {
    final ModeEditFragment owner;

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    NameWatcher(ModeEditFragment modeEditFragment) {
        this.owner = modeEditFragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Reads the field itself rather than the Editable passed in.
        this.owner.editMode.setName(this.owner.nameInput.getText().toString());
    }
}
