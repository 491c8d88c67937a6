// NavigationAction mode 2, left out of the build: the view model has no online mode (no state,
// preference or other caller names one), so LibraryViewModel.setOnlineMode can't be written.
            case 2: recv.setOnlineMode(true); return unit;
