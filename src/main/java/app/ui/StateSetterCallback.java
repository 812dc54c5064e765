package app.ui;

/**
 * Variants 0 and 1 set a Boolean, others a String; the null check on the String rejects a null
 * input.
 */
public final class StateSetterCallback implements u3.c_2 {
    public final int variant;
    public final K.a0_2 state;

    public StateSetterCallback(K.a0_2 mutableState, int i) {
        this.variant = i;
        this.state = mutableState;
    }

    @Override
    public final Object a(Object obj) {
        switch (this.variant) {
            case 0:
                Boolean checked = (Boolean) obj;
                checked.booleanValue();
                this.state.setValue(checked);
                return h3.m_2.a;
            case 1:
                Boolean checked2 = (Boolean) obj;
                checked2.booleanValue();
                this.state.setValue(checked2);
                return h3.m_2.a;
            default:
                String str = (String) obj;
                v3.j_2.e(str, "it");
                this.state.setValue(str);
                return h3.m_2.a;
        }
    }
}
