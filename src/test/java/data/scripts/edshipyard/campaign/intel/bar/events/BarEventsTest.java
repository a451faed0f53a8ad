/*
 * Tests the two bar events whose creators the mod plugin registers, each one made fresh through
 * its creator. A visit adds the prompt at the first market in the economy, chooses it and inits
 * the event; after that, options are picked by their text. The rumor is checked against 200
 * generated independent markets and for being marked as heard. The outlet offer is checked at that
 * first market and at a pirate market.
 */
package data.scripts.edshipyard.campaign.intel.bar.events;

import com.fs.starfarer.api.Global;
import com.fs.starfarer.api.campaign.InteractionDialogAPI;
import com.fs.starfarer.api.campaign.SectorEntityToken;
import com.fs.starfarer.api.campaign.econ.MarketAPI;
import com.fs.starfarer.api.impl.campaign.intel.bar.PortsideBarEvent;
import com.fs.starfarer.api.impl.campaign.intel.bar.events.BarEventManager;

import host.ExampleGame;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.*;

public class BarEventsTest {
    private MarketAPI haven;
    private InteractionDialogAPI dialog;

    @Before
    public void startNewGame() throws Exception {
        ExampleGame.startNewGame();
        // The first market stands as Haven and has to be independent-owned for the outlet test to
        // pass.
        haven = Global.getSector().getEconomy().getMarketsCopy().get(0);
    }

    /** A new event from the creator of the given class that the mod plugin registered. */
    private static PortsideBarEvent newEvent(Class<?> creatorClass) {
        // Throws NoSuchElementException if no creator of that class was registered.
        return BarEventManager.getInstance().creators.stream().filter(creatorClass::isInstance).findFirst().get().createBarEvent();
    }

    /** The player takes the event's prompt at Haven's bar, and the dialog opens. */
    private void visit(PortsideBarEvent event) {
        dialog = new InteractionDialogAPI(haven.getPrimaryEntity());
        event.addPromptAndOption(dialog, Collections.emptyMap());
        // The prompt option's data is the event itself, so choosing by the event opens it.
        assertTrue(dialog.getOptionPanel().choose(event));
        event.init(dialog, Collections.emptyMap());
    }

    private void choose(PortsideBarEvent event, String text) {
        // Passes the data of the option with exactly this text, as a click in the dialog would.
        event.optionSelected(text, dialog.getOptionPanel().options.stream().filter(o -> o.text.equals(text)).findFirst().get().data);
    }

    private static List<String> marketsShowing(PortsideBarEvent event, int size) {
        final List<String> showing = new ArrayList<>();
        // Builds ids market0 to market199, all independent and each with a station, differing only
        // in id and the given size.
        for (int i = 0; i < 200; i++) {
            final MarketAPI market = new MarketAPI("market" + i, "independent", size, new SectorEntityToken("independent", "Station"));
            if (event.shouldShowAtMarket(market)) showing.add(market.getId());
        }
        return showing;
    }

    @Test
    public void rumorShowsOnTheSeededRollAtMidSizedMarketsUntilHeard() {
        final PortsideBarEvent rumor = newEvent(EdDistressRumorBarEventCreator.class);
        final List<String> showing = marketsShowing(rumor, 4);

        // Some but fewer than half of the 200 show. Sizes 3 and 5 give the same set as 4, sizes 2
        // and 6 give none, and a second event gives a different set.
        assertTrue(showing.size() > 0 && showing.size() < 100);
        assertEquals(showing, marketsShowing(rumor, 3));
        assertEquals(showing, marketsShowing(rumor, 5));
        assertTrue(marketsShowing(rumor, 2).isEmpty());
        assertTrue(marketsShowing(rumor, 6).isEmpty());
        assertNotEquals(showing, marketsShowing(newEvent(EdDistressRumorBarEventCreator.class), 4));

        // Once the heard flag is set in sector memory, the rumor shows nowhere.
        Global.getSector().getMemoryWithoutUpdate().set(EdDistressRumorBarEvent.MEM_HEARD_RUMOR, true);
        assertTrue(marketsShowing(rumor, 4).isEmpty());
    }

    @Test
    public void askingAboutTheAttackersMarksTheRumorHeard() {
        final PortsideBarEvent rumor = newEvent(EdDistressRumorBarEventCreator.class);
        visit(rumor);
        choose(rumor, "Ask about the attackers");

        // Asking removes the event and reports it once; choosing Leave afterwards doesn't report
        // it again.
        assertTrue(rumor.shouldRemoveEvent());
        assertEquals(Collections.singletonList(rumor), BarEventManager.getInstance().interactedWith);
        choose(rumor, "Leave");
        assertTrue(rumor.isDone());
        assertEquals(1, BarEventManager.getInstance().interactedWith.size());
    }

    @Test
    public void acceptingOpensTheOutletAtAnIndependentMarketOnce() {
        final PortsideBarEvent offer = newEvent(EDSubmarketBarEventCreator.class);
        assertTrue(offer.shouldShowAtMarket(haven));

        visit(offer);
        choose(offer, "Put in a good word for the shipyard");
        // The submarket is added to Haven, which then hides new offers there.
        assertTrue(haven.hasSubmarket(EDSubmarketBarEvent.SUBMARKET_ID));
        assertEquals(Collections.singletonList(offer), BarEventManager.getInstance().interactedWith);
        // After accepting, only Leave remains.
        assertEquals(1, dialog.getOptionPanel().options.size());
        choose(offer, "Leave");
        assertTrue(offer.isDone());
        assertFalse(offer.endWithContinue());
        assertFalse(newEvent(EDSubmarketBarEventCreator.class).shouldShowAtMarket(haven));
    }

    @Test
    public void outletIsNeverOfferedAtAPirateMarket() {
        // A pirate-owned market fails the faction test, whatever its size.
        final MarketAPI den = new MarketAPI("den", "pirates", 4, new SectorEntityToken("pirates", "Den"));

        assertFalse(newEvent(EDSubmarketBarEventCreator.class).shouldShowAtMarket(den));
    }
}
