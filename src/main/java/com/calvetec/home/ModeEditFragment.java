/*
 * Edits one ModeProfile received through its arguments. newInstance stores the profile as a
 * Serializable, and onCreateView reads it back. It wires the name field, the two picker rows and
 * five checkboxes to listeners that write straight into the profile's ModeSettings, then fills the
 * views from the current values. The save button's SaveClickListener applies and stores the edited
 * profile.
 */
package com.calvetec.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calvetec.battery.R;
import com.calvetec.data.ModeProfile;
import com.calvetec.data.ModeSettings;

public final class ModeEditFragment extends Fragment {
    /**
     * Read or written by the listener classes: NameWatcher reads nameInput, ModeChoiceListener
     * writes levelText, and TempChoiceListener writes profileText.
     */
    EditText nameInput;
    TextView levelText;
    TextView profileText;
    /**
     * The profile being edited; every listener changes it in place.
     */
    ModeProfile editMode;
    private CheckBox firstOption;
    private CheckBox secondOption;
    private CheckBox thirdOption;
    private CheckBox fourthOption;
    private CheckBox fifthOption;
    private Button saveButton;
    private View modeRow;
    private View timeRow;

    /**
     * The profile goes under the extra_edit_mode key that onCreateView reads back.
     */
    public static ModeEditFragment newInstance(ModeProfile modeProfile) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.calvetec.battery.extra_edit_mode", modeProfile);
        ModeEditFragment fragment = new ModeEditFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.x, container, false);
        this.nameInput = (EditText) inflate.findViewById(R.id.V);
        this.levelText = (TextView) inflate.findViewById(R.id.bp);
        this.profileText = (TextView) inflate.findViewById(R.id.bx);
        this.firstOption = (CheckBox) inflate.findViewById(R.id.bf);
        this.secondOption = (CheckBox) inflate.findViewById(R.id.bg);
        this.thirdOption = (CheckBox) inflate.findViewById(R.id.bc);
        this.fourthOption = (CheckBox) inflate.findViewById(R.id.be);
        this.fifthOption = (CheckBox) inflate.findViewById(R.id.bd);
        this.saveButton = (Button) inflate.findViewById(R.id.r);
        this.modeRow = inflate.findViewById(R.id.aB);
        this.timeRow = inflate.findViewById(R.id.aE);
        // The save listener is attached even when no profile is present.
        this.saveButton.setOnClickListener(new SaveClickListener(this));
        this.editMode = (ModeProfile) getArguments().getSerializable("com.calvetec.battery.extra_edit_mode");
        final ModeProfile modeProfile = this.editMode;
        // Listeners are attached only when a profile was passed; the five checkbox listeners share
        // the same settings object.
        if (modeProfile != null) {
            ModeSettings settings = modeProfile.getSettings();
            this.nameInput.addTextChangedListener(new NameWatcher(this));
            this.modeRow.setOnClickListener(new ModeClickListener(this));
            this.timeRow.setOnClickListener(new TimeClickListener(this));
            this.firstOption.setOnCheckedChangeListener(new FirstOptionListener(this, settings));
            this.secondOption.setOnCheckedChangeListener(new SecondOptionListener(this, settings));
            this.thirdOption.setOnCheckedChangeListener(new ThirdOptionListener(this, settings));
            this.fourthOption.setOnCheckedChangeListener(new FourthOptionListener(this, settings));
            this.fifthOption.setOnCheckedChangeListener(new FifthOptionListener(this, settings));
        }
        // Populating runs after the listeners are attached, so setText and setChecked feed the
        // loaded values straight back into the same profile.
        if (modeProfile != null) {
            ModeSettings settings2 = modeProfile.getSettings();
            this.nameInput.setText(this.editMode.getName());
            // AUTO shows a fixed string; any other mode shows its percent, so 80 gives "80%".
            if (settings2.getCoolMode() == ModeSettings.CoolMode.AUTO) {
                this.levelText.setText(R.string.o);
            } else {
                this.levelText.setText(settings2.getCoolMode().getPercent() + "%");
            }
            // Checkbox states are copied one by one from the matching settings flags.
            this.profileText.setText(settings2.getTimeOption().getLabel(getActivity()));
            this.firstOption.setChecked(settings2.isFirstOptionOn());
            this.secondOption.setChecked(settings2.isSecondOptionOn());
            this.thirdOption.setChecked(settings2.isThirdOptionOn());
            this.fourthOption.setChecked(settings2.isFourthOptionOn());
            this.fifthOption.setChecked(settings2.isFifthOptionOn());
        }
        return inflate;
    }
}
