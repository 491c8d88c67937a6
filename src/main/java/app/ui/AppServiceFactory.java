/*
 * Builds one application-scoped service per call, chosen by the kind code fixed at construction,
 * so one class can act as the lazy factory for several services. Each invoke returns a new
 * instance wired to the same Application, and nothing is cached here.
 */
package app.ui;

import android.app.Application;
import com.obretec.external.shortcut.ShizukuShortcutClient;
import com.norralix.yukihub.data.YukiCoreFacade;
import app.cover.CoverStore;
import kotlin.jvm.functions.Function0;
import java.util.Set;
import app.match.MetadataSearch;
import app.match.MetadataStore;
import app.krkr.KrkrSettingsResolver;
import app.update.UpdateChecker;

public final class AppServiceFactory implements Function0 {
    public final Application application;
    /**
     * Selector read on every invoke. Codes 0 to 5 map to fixed services, and any other value,
     * negative ones included, falls to the default branch.
     */
    public final int kind;

    public AppServiceFactory(Application application, int i3) {
        this.kind = i3;
        this.application = application;
    }

    @Override // functions.ActionRef
    public final Object invoke() {
        int i3 = this.kind;
        Application application = this.application;
        // Reading the field makes sure LibraryViewModel's statics are initialized.
        Set set = LibraryViewModel.activeStatuses;
        switch (i3) {
            case 0:
                return new YukiCoreFacade(application);
            case 1:
                return new UpdateChecker(application);
            case 2:
                return new MetadataSearch(application);
            case 3:
                return new MetadataStore(application);
            case 4:
                return new CoverStore(application);
            case 5:
                return new KrkrSettingsResolver(application);
            // Every code outside 0 to 5 ends here, so a wrong kind yields a shortcut client rather
            // than an error.
            default:
                return new ShizukuShortcutClient(application);
        }
    }
}
