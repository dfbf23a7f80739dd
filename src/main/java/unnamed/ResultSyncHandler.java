/*
 * Serves two callback roles over one ProfileViewModel. As a mapper it ignores its input, looks up
 * the user under "-1", runs a radio request for that user and maps the response through
 * ModeHandler.INSTANCE_12. As a consumer it shows the episode carried by an EpisodeEvent.
 */
package unnamed;

public final class ResultSyncHandler implements ResultMapper, Callback3 {

    public final ProfileViewModel viewModel;

    public ResultSyncHandler(ProfileViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Object apply(Object unused) {

        ProfileViewModel vm = this.viewModel;

        UserMetaData user = vm.findUser("-1");

        return vm.repository.api.execute(new RadioRequest3(user, 2))
                .map(ModeHandler.INSTANCE_12);
    }

    @Override
    public void accept(Object eventObj) {

        EpisodeEvent event = (EpisodeEvent) eventObj;

        if (event instanceof EpisodeEvent) {

            EpisodeEvent ev = (EpisodeEvent) event;

            EpisodeItem episode = ev.episode;

            this.viewModel.showEpisode(episode);

        } else {
            // Reached only for a null event, because the cast above already throws
            // ClassCastException for any other type.
            Dimension2.fail();
        }
    }
}
