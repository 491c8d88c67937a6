// The rest of app.ui.ScreenLambda (src/main/java/app/ui/ScreenLambda.java): modes 0, 1 and 4, whose
// composables (AppPickerContent.TextLine, AppPickerContent.App_Settings, CategoryScreen.CategorySection)
// and AppCatalogState are not in the tree; see the README.

    public ScreenLambda(GameCategory category, List items, KireiColors colors, g5.m_2 hazeState, u5.a_2 action,
            u5.c_2 onSelect, int flags) {
        // One constructor per mode; the fields are shared and hold different types in each mode.
        // Here detail holds the category, subject the items and fourth the haze state, and the
        // casts in c() depend on this placement.
        this.mode = 4;
        this.detail = category;
        this.subject = items;
        this.colors = colors;
        this.fourth = hazeState;
        this.action = action;
        this.third = onSelect;
    }

    public ScreenLambda(List items, AppCatalogState catalogState, KireiColors colors, u5.c_2 onSelect,
            u5.a_2 action, u5.c_2 onChange, int flags) {
        // Mode 0 stores the items in subject, the catalog state in detail, onSelect in third and
        // onChange in fourth.
        this.mode = 0;
        this.subject = items;
        this.detail = catalogState;
        this.colors = colors;
        this.third = onSelect;
        this.action = action;
        this.fourth = onChange;
    }

    public ScreenLambda(NavigationTarget target, KireiColors colors, g5.m_2 hazeState, u5.a_2 action,
            u5.a_2 secondAction, u5.c_2 onSelect, int flags) {
        // Mode 1 reverses the haze state's slot from mode 4: it goes in detail, and the second
        // action goes in fourth.
        this.mode = 1;
        this.subject = target;
        this.colors = colors;
        this.detail = hazeState;
        this.action = action;
        this.fourth = secondAction;
        this.third = onSelect;
    }

    // in c():
            case 0: {
                r0.o_2 c = (r0.o_2) composer;
                ((Integer) dirty).intValue();

                // The arguments are read back in mode 0's constructor order: subject, detail,
                // colors, third, action, fourth. A wrong mode would fail at these casts.
                AppPickerContent.TextLine(
                        (List) this.subject,
                        (AppCatalogState) this.detail,
                        this.colors,
                        (u5.c_2) this.third,
                        this.action,
                        (u5.c_2) this.fourth,
                        c,
                        r0.d_2.Y(27649));
                break;
            }
            case 1: {
                r0.o_2 c = (r0.o_2) composer;
                ((Integer) dirty).intValue();

                // fourth is cast to u5.a_2 here, because mode 1 stores a second action there
                // instead of a callback.
                AppPickerContent.App_Settings(
                        (NavigationTarget) this.subject,
                        this.colors,
                        (g5.m_2) this.detail,
                        this.action,
                        (u5.a_2) this.fourth,
                        (u5.c_2) this.third,
                        c,
                        r0.d_2.Y(1));
                break;
            }
            /**
             * Mode 4 and any mode other than 0 or 1 land here, where detail is cast to
             * GameCategory and fourth to the haze state.
             */
            default: {
                r0.o_2 c = (r0.o_2) composer;
                ((Integer) dirty).intValue();

                CategoryScreen.CategorySection(
                        (GameCategory) this.detail,
                        (List) this.subject,
                        this.colors,
                        (g5.m_2) this.fourth,
                        this.action,
                        (u5.c_2) this.third,
                        c,
                        r0.d_2.Y(24577));
                break;
            }
